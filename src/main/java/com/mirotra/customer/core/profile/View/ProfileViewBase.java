/*
 * Declares an empty abstract base class with no members or behaviour.
 */
package com.mirotra.customer.core.profile.View;

public abstract class ProfileViewBase {}
