// Compile-time declaration of kotlin.jvm.internal.Intrinsics (see stubs/mapping.txt).
package vk;

/**
 * Each method throws NullPointerException, unlike Intrinsics.
 */
public class o_2 {
    public static boolean c(Object a, Object b) { throw null; }
    public static void e(Object o) { throw null; }
    public static void g(Object o, String s) { throw null; }
    public static void h(Object o, String s) { throw null; }
}
