// Compile-time declaration of androidx.compose.foundation.lazy.LazyDslKt (see stubs/mapping.txt).
package c0;

public final class a_2 {
    public static void b(androidx.compose.ui.Modifier p0, z_2 p1, androidx.compose.foundation.layout.PaddingValues p2, boolean p3, androidx.compose.foundation.layout.Arrangement.Horizontal p4, androidx.compose.ui.Alignment.Vertical p5, x.w_2 p6, boolean p7, kotlin.jvm.functions.Function1 p8, androidx.compose.runtime.Composer p9, int p10, int p11) { throw new UnsupportedOperationException(); }
}
