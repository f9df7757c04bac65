// Compile-time declaration of androidx.compose.foundation.layout.BoxWithConstraintsScope (see stubs/mapping.txt).
package b0;

public interface BoxWithConstraintsScope {
}
