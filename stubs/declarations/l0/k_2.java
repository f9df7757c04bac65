// Compile-time declaration of androidx.compose.material.BadgeKt (see stubs/mapping.txt).
package l0;

public final class k_2 {
    /**
     * Throws, whereas the Compose function composes its content.
     */
    public static void a(androidx.compose.ui.Modifier p0, long p1, long p2, kotlin.jvm.functions.Function3 p3, androidx.compose.runtime.Composer p4, int p5, int p6) { throw new UnsupportedOperationException(); }
}
