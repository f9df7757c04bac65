// Compile-time declaration of androidx.compose.foundation.layout.PaddingValues (see stubs/mapping.txt).
package b0;

public interface PaddingValues extends androidx.compose.foundation.layout.PaddingValues {
}
