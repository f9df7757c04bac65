// Compile-time declaration of androidx.compose.animation.EnterExitTransitionKt (see stubs/mapping.txt).
package androidx.compose.animation;

/**
 * Every method throws UnsupportedOperationException, whereas Compose's EnterExitTransitionKt
 * returns enter and exit transitions.
 */
public final class b_2 {
    public static u.EnterTransition o(androidx.compose.animation.core.FiniteAnimationSpec p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static u.ExitTransition q(androidx.compose.animation.core.FiniteAnimationSpec p0, float p1, int p2, Object p3) { throw new UnsupportedOperationException(); }
    public static u.EnterTransition s(androidx.compose.animation.core.FiniteAnimationSpec p0, float p1, long p2, int p3, Object p4) { throw new UnsupportedOperationException(); }
    public static u.ExitTransition u(androidx.compose.animation.core.FiniteAnimationSpec p0, float p1, long p2, int p3, Object p4) { throw new UnsupportedOperationException(); }
}
