// Compile-time declaration of androidx.compose.ui.graphics.drawscope.DrawContext (see stubs/mapping.txt).
package n1;

public interface d_2 extends androidx.compose.ui.graphics.drawscope.DrawContext {
    l1.h1_2 d();
}
