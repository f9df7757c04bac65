// Compile-time declaration of androidx.compose.foundation.lazy.LazyListScope (see stubs/mapping.txt).
package c0;

public interface w_2 {
    public default void b(int p0, kotlin.jvm.functions.Function1 p1, kotlin.jvm.functions.Function1 p2, kotlin.jvm.functions.Function4 p3) { throw new UnsupportedOperationException(); }
}
