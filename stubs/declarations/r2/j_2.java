// Compile-time declaration of androidx.compose.ui.text.style.TextAlign (see stubs/mapping.txt).
package r2;

public final class j_2 {
    public static final a_2 b = null;

    public static j_2 h(int value) { throw null; }

    public static final class a_2 {
        public int a() { throw null; }
        public int b() { throw null; }
        public int f() { throw null; }
    }
}
