// Compile-time declaration of androidx.compose.ui.graphics.AndroidPaint_androidKt (see stubs/mapping.txt).
package l1;

public final class q0_2 {
    public static a4_2 a() { throw null; }
}
