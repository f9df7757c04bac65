// Compile-time declaration of androidx.compose.ui.text.style.TextAlign (see stubs/mapping.txt).
package style;

public final class TextAlign {
    public static final r2.j_2.a_2 Companion = null;

    public static r2.j_2 h(int value) { throw null; }
}
