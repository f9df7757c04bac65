// Compile-time declaration of androidx.compose.ui.text.font.FontWeight (see stubs/mapping.txt).
package androidx.compose.ui.text.font;

public final class FontWeight {
    /**
     * Null here, unlike Compose's Companion object.
     */
    public static final Companion Companion = null;

    public FontWeight(int weight) { throw null; }

    public static final class Companion {
        public FontWeight a() { throw null; }
        public FontWeight getBold() { throw null; }
    }
}
