// Compile-time declaration of androidx.dynamicanimation.animation.DynamicAnimation (see stubs/mapping.txt).
package x3;

public abstract class b_2<T extends b_2<T>> {
    public static final androidx.dynamicanimation.animation.DynamicAnimation.ViewProperty n = null;

    public T m(float startVelocity) { throw new UnsupportedOperationException(); }
}
