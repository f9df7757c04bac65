// Compile-time declaration of kotlin.text.StringsKt (see stubs/mapping.txt).
package el;

public final class StringsKt {
    public static boolean J(CharSequence s, CharSequence p, boolean i, int m, Object o) { throw null; }
}
