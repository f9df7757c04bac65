// Compile-time declaration of androidx.dynamicanimation.animation.DynamicAnimation (see stubs/mapping.txt).
package x3;

public abstract class b_2<T extends b_2<T>> {
    /**
     * Null here; the library's property constants are non-null.
     */
    public static final q_2 n = null;

    public T m(float startVelocity) { throw new UnsupportedOperationException(); }

    public abstract static class q_2 extends c_2<android.view.View> {
    }
}
