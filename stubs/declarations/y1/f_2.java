// Compile-time declaration of androidx.compose.ui.layout.ContentScale (see stubs/mapping.txt).
package y1;

public interface f_2 extends androidx.compose.ui.layout.ContentScale {
    /**
     * Null here, unlike ContentScale's companion.
     */
    a_2 a = null;

    final class a_2 {
        public f_2 a() { throw null; }
        public f_2 b() { throw null; }
        public f_2 c() { throw null; }
    }
}
