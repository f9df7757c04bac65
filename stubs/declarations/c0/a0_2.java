// Compile-time declaration of androidx.compose.foundation.lazy.LazyListStateKt (see stubs/mapping.txt).
package c0;

public final class a0_2 {
    public static z_2 c(int p0, int p1, androidx.compose.runtime.Composer p2, int p3, int p4) { throw new UnsupportedOperationException(); }
}
