// Compile-time declaration of androidx.compose.foundation.layout.PaddingValues (see stubs/mapping.txt).
package b0;

public interface c0_2 extends androidx.compose.foundation.layout.PaddingValues {
}
