// Compile-time declaration of androidx.compose.ui.graphics.AndroidImageBitmap_androidKt (see stubs/mapping.txt).
package l1;

public final class n0_2 {
    public static t3_2 c(android.graphics.Bitmap bitmap) { throw null; }
}
