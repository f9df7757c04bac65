// Compile-time declaration of androidx.compose.ui.Alignment (see stubs/mapping.txt).
package f1;

public interface Alignment extends b_2 {
    Companion a = null;
    Companion Companion = null;

    interface Vertical extends c_2 {
    }

    interface Horizontal extends b_3 {
    }

    final class Companion {
        public Alignment d() { throw null; }
        public Horizontal f() { throw null; }
        public Horizontal getStart() { throw null; }
        public Vertical h() { throw null; }
        public Vertical k() { throw null; }
        public Alignment n() { throw null; }
    }
}
