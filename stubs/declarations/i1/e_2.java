// Compile-time declaration of androidx.compose.ui.draw.ClipKt (see stubs/mapping.txt).
package i1;

import androidx.compose.ui.Modifier;

public final class e_2 {
    public static androidx.compose.ui.e_2 a(Modifier modifier, androidx.compose.ui.graphics.Shape shape) { throw null; }
}
