// Compile-time declaration of androidx.compose.runtime.CompositionLocalMap (see stubs/mapping.txt).
package s0;

public interface v_2 extends androidx.compose.runtime.CompositionLocalMap {
}
