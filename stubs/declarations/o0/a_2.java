// Compile-time declaration of androidx.compose.material.icons.filled.MenuKt (see stubs/mapping.txt).
package o0;

public final class a_2 {
    public static androidx.compose.ui.graphics.vector.ImageVector a(m0.b_2.a_2 p0) { throw new UnsupportedOperationException(); }
}
