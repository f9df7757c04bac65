// Compile-time declaration of androidx.compose.foundation.lazy.LazyItemScope (see stubs/mapping.txt).
package c0;

public interface LazyItemScope {
}
