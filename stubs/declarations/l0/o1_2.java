// Compile-time declaration of androidx.compose.material.MaterialTheme (see stubs/mapping.txt).
package l0;

public final class o1_2 {
    public static o1_2 a;
    public static int b;
    public Typography c(androidx.compose.runtime.Composer p0, int p1) { throw new UnsupportedOperationException(); }
}
