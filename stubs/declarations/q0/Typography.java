// Compile-time declaration of androidx.compose.material3.Typography (see stubs/mapping.txt).
package q0;

public final class Typography {
    public g2.g0_2 b() { throw new UnsupportedOperationException(); }
    public g2.g0_2 c() { throw new UnsupportedOperationException(); }
    public g2.g0_2 h() { throw new UnsupportedOperationException(); }
    public g2.g0_2 n() { throw new UnsupportedOperationException(); }
}
