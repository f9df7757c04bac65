// Compile-time declaration of androidx.compose.ui.graphics.ColorKt (see stubs/mapping.txt).
package l1;

public final class ColorKt {
    public static long Color(int color) { throw null; }
}
