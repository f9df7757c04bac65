/*
 * Declares an abstract class with no fields or methods, so it only serves as a base type.
 */
package com.mirotra.customer.core.profile.View;

public abstract class ProfileScreenBase {
}
