// Compile-time declaration of androidx.compose.animation.AnimatedVisibilityScope (see stubs/mapping.txt).
package u;

public interface AnimatedVisibilityScope {
}
