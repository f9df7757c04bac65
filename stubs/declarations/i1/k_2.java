// Compile-time declaration of androidx.compose.ui.draw.ShadowKt (see stubs/mapping.txt).
package i1;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

public final class k_2 {
    public static androidx.compose.ui.e_2 b(Modifier modifier, float elevation, Shape shape, boolean clip, long ambientColor, long spotColor, int mask, Object marker) { throw null; }
}
