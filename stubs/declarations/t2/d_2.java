// Compile-time declaration of androidx.compose.ui.unit.Density (see stubs/mapping.txt).
package t2;

public interface d_2 extends androidx.compose.ui.unit.Density {
    long G(float value);
}
