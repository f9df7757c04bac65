// Compile-time declaration of kotlin.jvm.internal.Intrinsics (see stubs/mapping.txt).
package vk;

/**
 * Each method throws NullPointerException, even for non-null arguments, unlike Kotlin's
 * Intrinsics.
 */
public class Intrinsics {
    public static boolean c(Object a, Object b) { throw null; }
    public static void e(Object o) { throw null; }
    public static void g(Object o, String s) { throw null; }
    public static void h(Object o, String s) { throw null; }
    public static boolean areEqual(Object a, Object b) { throw null; }
    public static void checkNotNull(Object o) { throw null; }
    public static void checkNotNullExpressionValue(Object o, String s) { throw null; }
    public static void checkNotNullParameter(Object o, String s) { throw null; }
}
