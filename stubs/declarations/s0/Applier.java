// Compile-time declaration of androidx.compose.runtime.Applier (see stubs/mapping.txt).
package s0;

public interface Applier<N> extends e_2<N> {
}
