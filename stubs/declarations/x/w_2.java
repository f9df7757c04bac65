// Compile-time declaration of androidx.compose.foundation.gestures.FlingBehavior (see stubs/mapping.txt).
package x;

public interface w_2 {
}
