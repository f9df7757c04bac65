// Compile-time declaration of androidx.compose.ui.layout.MeasurePolicy (see stubs/mapping.txt).
package y1;

public interface d0_2 extends androidx.compose.ui.layout.MeasurePolicy {
}
