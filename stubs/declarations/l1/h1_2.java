// Compile-time declaration of androidx.compose.ui.graphics.Canvas (see stubs/mapping.txt).
package l1;

public interface h1_2 extends androidx.compose.ui.graphics.Canvas {
    void v(float left, float top, float right, float bottom, float radiusX, float radiusY, androidx.compose.ui.graphics.Paint paint);
}
