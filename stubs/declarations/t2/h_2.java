// Compile-time declaration of androidx.compose.ui.unit.Dp (see stubs/mapping.txt).
package t2;

public final class h_2 {
    public static float l(float value) { throw null; }
    public static h_2 i(float value) { throw null; }
    public float q() { throw null; }
}
