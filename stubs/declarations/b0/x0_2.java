// Compile-time declaration of androidx.compose.foundation.layout.WindowInsetsConnection_androidKt (see stubs/mapping.txt).
package b0;

public final class x0_2 {
    public static androidx.compose.ui.Modifier d(androidx.compose.ui.Modifier p0) { throw new UnsupportedOperationException(); }
}
