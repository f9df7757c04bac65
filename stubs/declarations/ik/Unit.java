// Compile-time declaration of kotlin.Unit (see stubs/mapping.txt).
package ik;

public final class Unit {
    public static final Unit INSTANCE = null, a = null;
}
