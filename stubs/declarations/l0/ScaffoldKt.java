// Compile-time declaration of androidx.compose.material.ScaffoldKt (see stubs/mapping.txt).
package l0;

/**
 * Both methods throw UnsupportedOperationException, whereas Compose's Scaffold lays out the bars
 * and content it is given.
 */
public final class ScaffoldKt {
    public static void Scaffold(androidx.compose.ui.Modifier p0, androidx.compose.material.ScaffoldState p1, kotlin.jvm.functions.Function2 p2, kotlin.jvm.functions.Function2 p3, kotlin.jvm.functions.Function3 p4, kotlin.jvm.functions.Function2 p5, int p6, boolean p7, kotlin.jvm.functions.Function3 p8, boolean p9, androidx.compose.ui.graphics.Shape p10, float p11, long p12, long p13, long p14, long p15, long p16, kotlin.jvm.functions.Function3 p17, androidx.compose.runtime.Composer p18, int p19, int p20, int p21) { throw new UnsupportedOperationException(); }
    public static void b(androidx.compose.ui.Modifier p0, androidx.compose.material.ScaffoldState p1, kotlin.jvm.functions.Function2 p2, kotlin.jvm.functions.Function2 p3, kotlin.jvm.functions.Function3 p4, kotlin.jvm.functions.Function2 p5, int p6, boolean p7, kotlin.jvm.functions.Function3 p8, boolean p9, androidx.compose.ui.graphics.Shape p10, float p11, long p12, long p13, long p14, long p15, long p16, kotlin.jvm.functions.Function3 p17, androidx.compose.runtime.Composer p18, int p19, int p20, int p21) { throw new UnsupportedOperationException(); }
}
