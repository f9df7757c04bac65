// Compile-time declaration of androidx.compose.ui.Alignment (see stubs/mapping.txt).
package androidx.compose.ui;

public interface Alignment {
    /**
     * Companion is null here, unlike Compose, so every call through it throws
     * NullPointerException.
     */
    Companion Companion = null;

    interface Vertical {
    }

    interface Horizontal {
    }

    final class Companion {
        public Alignment getTopStart() { throw null; }
        public Alignment getCenter() { throw null; }
        public Vertical getTop() { throw null; }
        public Vertical getCenterVertically() { throw null; }
        public Horizontal getStart() { throw null; }
        public Horizontal getCenterHorizontally() { throw null; }
        public Alignment d() { throw null; }
        public Horizontal i() { throw null; }
        public Horizontal j() { throw null; }
        public Vertical k() { throw null; }
        public Alignment n() { throw null; }
    }
}
