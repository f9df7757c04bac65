// Compile-time declaration of androidx.dynamicanimation.animation.SpringAnimation (see stubs/mapping.txt).
package x3;

public final class e_2 extends b_2<e_2> {
    /**
     * Constructing one throws, unlike SpringAnimation.
     */
    public <K> e_2(K object, c_2<K> property, float finalPosition) { throw new UnsupportedOperationException(); }
    public f_2 t() { throw new UnsupportedOperationException(); }
    public void p() { throw new UnsupportedOperationException(); }
}
