// Compile-time declaration of androidx.compose.foundation.layout.WindowInsetsPaddingKt (see stubs/mapping.txt).
package b0;

public final class l1_2 {
    public static androidx.compose.ui.Modifier c(androidx.compose.ui.Modifier p0, androidx.compose.foundation.layout.WindowInsets p1) { throw new UnsupportedOperationException(); }
}
