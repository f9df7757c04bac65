// Compile-time declaration of androidx.compose.foundation.lazy.LazyListState (see stubs/mapping.txt).
package c0;

public final class z_2 {
}
