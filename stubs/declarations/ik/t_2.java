// Compile-time declaration of kotlin.Unit (see stubs/mapping.txt).
package ik;

public final class t_2 {
    public static final t_2 a = null;
}
