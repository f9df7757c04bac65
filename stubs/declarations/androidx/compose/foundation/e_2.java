// Compile-time declaration of androidx.compose.foundation.ClickableKt (see stubs/mapping.txt).
package androidx.compose.foundation;

/**
 * Throws instead of returning a clickable Modifier.
 */
public final class e_2 {
    public static androidx.compose.ui.e_2 e(androidx.compose.ui.Modifier p0, boolean p1, String p2, androidx.compose.ui.semantics.Role p3, kotlin.jvm.functions.Function0 p4, int p5, Object p6) { throw new UnsupportedOperationException(); }
}
