// Compile-time declaration of androidx.compose.ui.Modifier (see stubs/mapping.txt).
package androidx.compose.ui;

public interface Modifier {
    /**
     * Null here, unlike Compose's Companion object.
     */
    Companion Companion = null;
    Companion a_5 = null;

    default Modifier then(Modifier other) { throw null; }

    interface Element extends Modifier {
    }

    final class Companion implements Modifier {
    }
}
