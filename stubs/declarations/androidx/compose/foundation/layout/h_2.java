// Compile-time declaration of androidx.compose.foundation.layout.BoxScopeInstance (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

public final class h_2 implements b0.d_2 {
    public static h_2 a;
    /**
     * Throws instead of returning an aligned Modifier.
     */
    public androidx.compose.ui.e_2 d(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment p1) { throw new UnsupportedOperationException(); }
}
