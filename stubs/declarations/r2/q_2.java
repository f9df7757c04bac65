// Compile-time declaration of androidx.compose.ui.text.style.TextIndent (see stubs/mapping.txt).
package r2;

public final class q_2 {
    public static final a_2 c = null;

    public static final class a_2 {
        public q_2 a() { throw null; }
    }
}
