// Compile-time declaration of androidx.compose.ui.graphics.ImageBitmap (see stubs/mapping.txt).
package l1;

public interface t3_2 extends androidx.compose.ui.graphics.ImageBitmap {
}
