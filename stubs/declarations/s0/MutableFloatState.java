// Compile-time declaration of androidx.compose.runtime.MutableFloatState (see stubs/mapping.txt).
package s0;

public interface MutableFloatState extends androidx.compose.runtime.MutableFloatState {
    float b();
    void g(float value);
}
