// Compile-time declaration of androidx.compose.runtime.MutableState (see stubs/mapping.txt).
package s0;

public interface j1_2<T> extends androidx.compose.runtime.MutableState<T>, o3_2<T> {
}
