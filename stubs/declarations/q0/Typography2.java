// Compile-time declaration of androidx.compose.material3.Typography (see stubs/mapping.txt).
package q0;

public final class Typography2 {
    public g2.TextStyle n() { throw new UnsupportedOperationException(); }
}
