// Compile-time declaration of androidx.compose.foundation.layout.SizeKt (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

/**
 * Every function throws UnsupportedOperationException, whereas Compose's width, height, fillMax
 * and wrapContent functions return the modifier with that size constraint added.
 */
public final class SizeKt {
    public static androidx.compose.ui.Modifier width(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier height(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier fillMaxSize$default(androidx.compose.ui.Modifier p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier fillMaxWidth$default(androidx.compose.ui.Modifier p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier wrapContentSize$default(androidx.compose.ui.Modifier p0, androidx.compose.ui.Alignment p1, boolean p2, int p3, Object p4) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier f(androidx.compose.ui.Modifier p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier h(androidx.compose.ui.Modifier p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier i(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier n(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier r(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
}
