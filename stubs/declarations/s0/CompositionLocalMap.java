// Compile-time declaration of androidx.compose.runtime.CompositionLocalMap (see stubs/mapping.txt).
package s0;

public interface CompositionLocalMap extends v_2 {
}
