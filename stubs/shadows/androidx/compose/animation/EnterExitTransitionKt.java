// Compile-time declaration of androidx.compose.animation.EnterExitTransitionKt (see stubs/mapping.txt).
package androidx.compose.animation;

public final class EnterExitTransitionKt {
    public static EnterTransition fadeIn$default(androidx.compose.animation.core.FiniteAnimationSpec p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static ExitTransition fadeOut$default(androidx.compose.animation.core.FiniteAnimationSpec p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static EnterTransition slideInVertically$default(androidx.compose.animation.core.FiniteAnimationSpec p0, kotlin.jvm.functions.Function1 p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static u.EnterTransition D(androidx.compose.animation.core.FiniteAnimationSpec p0, kotlin.jvm.functions.Function1 p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static u.ExitTransition q(androidx.compose.animation.core.FiniteAnimationSpec p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
}
