// Compile-time declaration of androidx.compose.ui.graphics.ColorFilter (see stubs/mapping.txt).
package l1;

public class q1_2 extends androidx.compose.ui.graphics.ColorFilter {
    public static final a_2 b = null;

    q1_2() { super(null); }

    public static final class a_2 {
        /**
         * Throws, whereas Compose returns a color filter.
         */
        public static q1_2 b(a_2 companion, long color, int blendMode, int mask, Object marker) { throw null; }
    }
}
