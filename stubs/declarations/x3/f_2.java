// Compile-time declaration of androidx.dynamicanimation.animation.SpringForce (see stubs/mapping.txt).
package x3;

public final class f_2 {
    public f_2 f(float stiffness) { throw new UnsupportedOperationException(); }
}
