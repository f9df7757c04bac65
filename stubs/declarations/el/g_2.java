// Compile-time declaration of kotlin.text.StringsKt (see stubs/mapping.txt).
package el;

public final class g_2 {
    public static boolean E(String s, String p, boolean i, int m, Object o) { throw null; }
    public static boolean J(CharSequence s, CharSequence p, boolean i, int m, Object o) { throw null; }
    public static int U(CharSequence s, String p, int f, boolean i, int m, Object o) { throw null; }
    public static boolean q(String s, String p, boolean i) { throw null; }
    public static boolean s(String a, String b, boolean i) { throw null; }
    public static String f(String s) { throw null; }
    public static boolean u(CharSequence s) { throw null; }
}
