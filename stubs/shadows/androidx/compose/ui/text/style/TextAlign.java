// Compile-time declaration of androidx.compose.ui.text.style.TextAlign (see stubs/mapping.txt).
package androidx.compose.ui.text.style;

public final class TextAlign {
    /**
     * Null in this stub, whereas Compose's real TextAlign.Companion is a non-null object.
     */
    public static final Companion Companion = null;

    public static TextAlign boxImpl(int value) { throw null; }

    public static final class Companion {
        public int getCenter() { throw null; }
    }
}
