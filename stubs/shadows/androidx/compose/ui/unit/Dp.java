// Compile-time declaration of androidx.compose.ui.unit.Dp (see stubs/mapping.txt).
package androidx.compose.ui.unit;

public final class Dp {
    public static float l(float value) { throw null; }
    public static float constructorImpl(float value) { throw null; }
}
