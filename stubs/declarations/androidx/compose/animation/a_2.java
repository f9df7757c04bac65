// Compile-time declaration of androidx.compose.animation.AnimationModifierKt (see stubs/mapping.txt).
package androidx.compose.animation;

/**
 * Throws instead of returning a Modifier, as Compose's does.
 */
public final class a_2 {
    public static androidx.compose.ui.e_2 b(androidx.compose.ui.Modifier p0, androidx.compose.animation.core.FiniteAnimationSpec p1, kotlin.jvm.functions.Function2 p2, int p3, Object p4) { throw new UnsupportedOperationException(); }
}
