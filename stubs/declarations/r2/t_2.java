// Compile-time declaration of androidx.compose.ui.text.style.TextOverflow (see stubs/mapping.txt).
package r2;

public final class t_2 {
    public static final a_2 a = null;

    public static final class a_2 {
        public int b() { throw null; }
    }
}
