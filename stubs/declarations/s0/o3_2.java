// Compile-time declaration of androidx.compose.runtime.State (see stubs/mapping.txt).
package s0;

public interface o3_2<T> extends androidx.compose.runtime.State<T> {
}
