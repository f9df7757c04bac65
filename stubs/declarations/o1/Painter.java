// Compile-time declaration of androidx.compose.ui.graphics.painter.Painter (see stubs/mapping.txt).
package o1;

public abstract class Painter extends c_2 {
}
