// Compile-time declaration of androidx.compose.foundation.layout.PaddingKt (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

/**
 * Every function throws UnsupportedOperationException, whereas Compose's padding functions return
 * the modifier with padding added.
 */
public final class PaddingKt {
    public static androidx.compose.ui.Modifier padding(androidx.compose.ui.Modifier p0, PaddingValues p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier padding$default(androidx.compose.ui.Modifier p0, float p1, float p2, float p3, float p4, int p5, Object p6) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier padding(androidx.compose.ui.Modifier p0, float p1, float p2, float p3, float p4) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier padding(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier i(androidx.compose.ui.Modifier p0, float p1) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier j(androidx.compose.ui.Modifier p0, float p1, float p2) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier k(androidx.compose.ui.Modifier p0, float p1, float p2, int p3, Object p4) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier m(androidx.compose.ui.Modifier p0, float p1, float p2, float p3, float p4, int p5, Object p6) { throw new UnsupportedOperationException(); }
}
