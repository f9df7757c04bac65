// Compile-time declaration of androidx.compose.ui.layout.MeasurePolicy (see stubs/mapping.txt).
package y1;

public interface MeasurePolicy extends d0_2 {
}
