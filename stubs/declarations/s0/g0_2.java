// Compile-time declaration of androidx.compose.runtime.DisposableEffectResult (see stubs/mapping.txt).
package s0;

public interface g0_2 extends androidx.compose.runtime.DisposableEffectResult {
}
