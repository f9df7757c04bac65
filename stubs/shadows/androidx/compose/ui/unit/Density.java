// Compile-time declaration of androidx.compose.ui.unit.Density (see stubs/mapping.txt).
package androidx.compose.ui.unit;

public interface Density {
    long G(float value);
}
