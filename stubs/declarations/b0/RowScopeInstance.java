// Compile-time declaration of androidx.compose.foundation.layout.RowScopeInstance (see stubs/mapping.txt).
package b0;

public final class RowScopeInstance implements RowScope {
    public static RowScopeInstance INSTANCE;
    public static RowScopeInstance a;
    /**
     * Throws here, unlike Compose, where align returns a modifier.
     */
    public androidx.compose.ui.e_2 align(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment.Vertical p1) { throw new UnsupportedOperationException(); }
}
