// Compile-time declaration of androidx.compose.foundation.layout.RowScopeInstance (see stubs/mapping.txt).
package b0;

public final class l0_2 implements k0_2 {
    public static l0_2 a;
    public androidx.compose.ui.e_2 c(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment.Vertical p1) { throw new UnsupportedOperationException(); }
    /**
     * Throws here, unlike Compose, where align returns a modifier.
     */
    public androidx.compose.ui.Modifier align(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment.Vertical p1) { throw new UnsupportedOperationException(); }
}
