// Compile-time declaration of androidx.compose.ui.graphics.RectangleShapeKt (see stubs/mapping.txt).
package l1;

public final class i4_2 {
    public static androidx.compose.ui.graphics.Shape a() { throw null; }
}
