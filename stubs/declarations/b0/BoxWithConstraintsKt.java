// Compile-time declaration of androidx.compose.foundation.layout.BoxWithConstraintsKt (see stubs/mapping.txt).
package b0;

/**
 * Throws instead of composing a BoxWithConstraints.
 */
public final class BoxWithConstraintsKt {
    public static void BoxWithConstraints(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment p1, boolean p2, kotlin.jvm.functions.Function3 p3, androidx.compose.runtime.Composer p4, int p5, int p6) { throw new UnsupportedOperationException(); }
}
