// Compile-time declaration of androidx.compose.runtime.DisposableEffectScope (see stubs/mapping.txt).
package s0;

public final class h0_2 {
}
