// Compile-time declaration of androidx.compose.material.TabRowDefaults (see stubs/mapping.txt).
package l0;

public final class m2_2 {
    public static m2_2 a;
    public static int e;
    /**
     * Throws, whereas the Compose function composes UI.
     */
    public void a(androidx.compose.ui.Modifier p0, float p1, long p2, androidx.compose.runtime.Composer p3, int p4, int p5) { throw new UnsupportedOperationException(); }
}
