// Compile-time declaration of androidx.compose.ui.graphics.painter.Painter (see stubs/mapping.txt).
package androidx.compose.ui.graphics.painter;

public abstract class Painter {
}
