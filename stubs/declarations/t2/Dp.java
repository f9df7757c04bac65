// Compile-time declaration of androidx.compose.ui.unit.Dp (see stubs/mapping.txt).
package t2;

public final class Dp {
    public static float l(float value) { throw null; }
    public static float dp(float value) { throw null; }
}
