// Compile-time declaration of androidx.compose.foundation.layout.BoxKt (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

/**
 * Both throw; Compose builds a measure policy and a box.
 */
public final class BoxKt {
    public static y1.MeasurePolicy rememberBoxMeasurePolicy(androidx.compose.ui.Alignment p0, boolean p1, androidx.compose.runtime.Composer p2, int p3) { throw new UnsupportedOperationException(); }
    public static void Box(androidx.compose.ui.Modifier p0, androidx.compose.runtime.Composer p1, int p2) { throw new UnsupportedOperationException(); }
}
