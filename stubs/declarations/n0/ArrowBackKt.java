// Compile-time declaration of androidx.compose.material.icons.automirrored.filled.ArrowBackKt (see stubs/mapping.txt).
package n0;

public final class ArrowBackKt {
    public static androidx.compose.ui.graphics.vector.ImageVector getArrowBack(m0.a_2 p0) { throw new UnsupportedOperationException(); }
}
