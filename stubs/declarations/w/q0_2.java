// Compile-time declaration of androidx.compose.foundation.ScrollState (see stubs/mapping.txt).
package w;

public final class q0_2 {
}
