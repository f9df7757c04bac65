// Compile-time declaration of androidx.compose.ui.graphics.drawscope.DrawScope (see stubs/mapping.txt).
package n1;

public interface f_2 extends androidx.compose.ui.graphics.drawscope.DrawScope {
    float I0(float value);
    long c();
    d_2 N0();
}
