// Compile-time declaration of androidx.compose.ui.Alignment (see stubs/mapping.txt).
package f1;

public interface b_2 extends androidx.compose.ui.Alignment {
    a_2 a = null;

    interface c_2 extends androidx.compose.ui.Alignment.Vertical {
    }

    interface b_3 extends androidx.compose.ui.Alignment.Horizontal {
    }

    final class a_2 {
        public c_2 a() { throw null; }
        public b_2 b() { throw null; }
        public b_2 d() { throw null; }
        public b_2 e() { throw null; }
        public b_3 f() { throw null; }
        public b_2 g() { throw null; }
        public c_2 h() { throw null; }
        public b_3 i() { throw null; }
        public b_3 j() { throw null; }
        public c_2 k() { throw null; }
        public b_2 l() { throw null; }
        public b_2 m() { throw null; }
        public b_2 n() { throw null; }
    }
}
