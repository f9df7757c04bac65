// Compile-time declaration of androidx.compose.foundation.layout.SpacerKt (see stubs/mapping.txt).
package b0;

public final class p0_2 {
    public static void a(androidx.compose.ui.Modifier p0, androidx.compose.runtime.Composer p1, int p2) { throw new UnsupportedOperationException(); }
}
