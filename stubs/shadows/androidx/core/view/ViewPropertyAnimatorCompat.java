// Compile-time view of androidx.core.view.ViewPropertyAnimatorCompat with minified members (see stubs/mapping.txt).
package androidx.core.view;

public final class ViewPropertyAnimatorCompat {
    /**
     * This throws here instead of setting the interpolator and returning this animator for
     * chaining.
     */
    public ViewPropertyAnimatorCompat setInterpolator(android.view.animation.Interpolator i) { throw new UnsupportedOperationException(); }
    public ViewPropertyAnimatorCompat b(float alpha) { throw new UnsupportedOperationException(); }
    public ViewPropertyAnimatorCompat f(float scaleX) { throw new UnsupportedOperationException(); }
    public ViewPropertyAnimatorCompat g(float scaleY) { throw new UnsupportedOperationException(); }
    public ViewPropertyAnimatorCompat h(long duration) { throw new UnsupportedOperationException(); }
    public ViewPropertyAnimatorCompat i(android.view.animation.Interpolator i) { throw new UnsupportedOperationException(); }
    public ViewPropertyAnimatorCompat l(long delay) { throw new UnsupportedOperationException(); }
    public void n() { throw new UnsupportedOperationException(); }
}
