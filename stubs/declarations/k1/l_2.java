// Compile-time declaration of androidx.compose.ui.geometry.Size (see stubs/mapping.txt).
package k1;

public final class l_2 {
    public static float g(long size) { throw new UnsupportedOperationException(); }
    public static float i(long size) { throw new UnsupportedOperationException(); }
}
