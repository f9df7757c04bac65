// Compile-time declaration of androidx.compose.ui.text.style.TextDecoration (see stubs/mapping.txt).
package r2;

public final class k_2 {
    public static final a_2 b = null;

    public static final class a_2 {
        public k_2 d() { throw null; }
    }
}
