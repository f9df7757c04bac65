// Compile-time declaration of androidx.compose.runtime.MutableState (see stubs/mapping.txt).
package s0;

public interface MutableState<T> extends j1_2<T> {
}
