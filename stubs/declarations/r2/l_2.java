// Compile-time declaration of androidx.compose.ui.text.style.TextDirection (see stubs/mapping.txt).
package r2;

public final class l_2 {
    public static final a_2 b = null;

    public static final class a_2 {
        public int a() { throw null; }
    }
}
