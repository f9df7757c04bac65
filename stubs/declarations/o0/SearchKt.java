// Compile-time declaration of androidx.compose.material.icons.filled.SearchKt (see stubs/mapping.txt).
package o0;

public final class SearchKt {
    public static androidx.compose.ui.graphics.vector.ImageVector getSearch(androidx.compose.material.icons.Icons.Filled p0) { throw new UnsupportedOperationException(); }
}
