// Compile-time declaration of androidx.compose.material3.DividerKt (see stubs/mapping.txt).
package q0;

public final class t_2 {
    public static void a(androidx.compose.ui.Modifier p0, float p1, long p2, androidx.compose.runtime.Composer p3, int p4, int p5) { throw new UnsupportedOperationException(); }
}
