// Compile-time declaration of kotlin.jvm.internal.Intrinsics, javac only (see stubs/mapping.txt).
package kotlin.jvm.internal;

public class Intrinsics {
    /**
     * Throws NullPointerException on every call; Kotlin's compares with equals.
     */
    public static boolean areEqual(Object a, Object b) { throw null; }
    public static void checkNotNull(Object o) { throw null; }
    public static void checkNotNullExpressionValue(Object o, String s) { throw null; }
    public static void checkNotNullParameter(Object o, String s) { throw null; }
    public static void throwUninitializedPropertyAccessException(String s) { throw null; }
    public static void h(Object o, String s) { throw null; }
}
