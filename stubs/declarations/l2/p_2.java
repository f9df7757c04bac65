// Compile-time declaration of androidx.compose.ui.text.font.FontWeight (see stubs/mapping.txt).
package l2;

public final class p_2 {
    public static final a_2 b = null;

    /**
     * Throws NullPointerException, whereas FontWeight's constructor stores the weight.
     */
    public p_2(int weight) { throw null; }

    public static final class a_2 {
        public p_2 a() { throw null; }
        public p_2 c() { throw null; }
        public p_2 d() { throw null; }
        public p_2 e() { throw null; }
        public p_2 f() { throw null; }
        public p_2 g() { throw null; }
        public p_2 i() { throw null; }
    }
}
