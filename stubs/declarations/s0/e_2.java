// Compile-time declaration of androidx.compose.runtime.Applier (see stubs/mapping.txt).
package s0;

public interface e_2<N> extends androidx.compose.runtime.Applier<N> {
}
