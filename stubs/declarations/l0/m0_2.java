// Compile-time declaration of androidx.compose.material.DividerKt (see stubs/mapping.txt).
package l0;

public final class m0_2 {
    public static void a(androidx.compose.ui.Modifier p0, long p1, float p2, float p3, androidx.compose.runtime.Composer p4, int p5, int p6) { throw new UnsupportedOperationException(); }
}
