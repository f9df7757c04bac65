// Compile-time declaration of androidx.compose.material.Typography (see stubs/mapping.txt).
package l0;

public final class Typography {
    public g2.g0_2 b() { throw new UnsupportedOperationException(); }
    public g2.g0_2 f() { throw new UnsupportedOperationException(); }
}
