// Compile-time declaration of androidx.compose.foundation.layout.WindowInsetsPadding_androidKt (see stubs/mapping.txt).
package b0;

public final class m1_2 {
    public static androidx.compose.ui.Modifier a(androidx.compose.ui.Modifier p0) { throw new UnsupportedOperationException(); }
    public static androidx.compose.ui.Modifier b(androidx.compose.ui.Modifier p0) { throw new UnsupportedOperationException(); }
}
