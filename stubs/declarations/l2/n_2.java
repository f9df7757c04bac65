// Compile-time declaration of androidx.compose.ui.text.font.FontStyle (see stubs/mapping.txt).
package l2;

public final class n_2 {
    public static final a_2 b = null;

    public static n_2 c(int value) { throw null; }

    public static final class a_2 {
        public int a() { throw null; }
    }
}
