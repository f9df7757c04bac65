// Compile-time declaration of androidx.compose.ui.draw.RotateKt (see stubs/mapping.txt).
package i1;

public final class j_2 {
    public static androidx.compose.ui.e_2 a(androidx.compose.ui.Modifier modifier, float degrees) { throw null; }
}
