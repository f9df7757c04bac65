// Compile-time declaration of androidx.compose.ui.graphics.ColorKt (see stubs/mapping.txt).
package l1;

public final class r1_2 {
    public static long b(int color) { throw null; }
}
