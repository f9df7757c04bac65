// Compile-time declaration of androidx.compose.ui.graphics.painter.BitmapPainter (see stubs/mapping.txt).
package o1;

public final class a_2 extends c_2 {
    public a_2(androidx.compose.ui.graphics.ImageBitmap image, long srcOffset, long srcSize, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) { throw null; }
}
