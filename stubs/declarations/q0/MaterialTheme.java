// Compile-time declaration of androidx.compose.material3.MaterialTheme (see stubs/mapping.txt).
package q0;

public final class MaterialTheme {
    /**
     * Null here, while the real INSTANCE is set.
     */
    public static MaterialTheme INSTANCE;
    public static int $stable;
    public Typography2 getTypography(androidx.compose.runtime.Composer p0, int p1) { throw new UnsupportedOperationException(); }
}
