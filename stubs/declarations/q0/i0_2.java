// Compile-time declaration of androidx.compose.material3.MaterialTheme (see stubs/mapping.txt).
package q0;

public final class i0_2 {
    public static i0_2 a;
    public static int b;
    public Typography c(androidx.compose.runtime.Composer p0, int p1) { throw new UnsupportedOperationException(); }
}
