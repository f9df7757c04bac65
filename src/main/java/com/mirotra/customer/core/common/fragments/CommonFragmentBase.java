/*
 * Empty abstract class that declares no fields or methods.
 */
package com.mirotra.customer.core.common.fragments;

public abstract class CommonFragmentBase {}
