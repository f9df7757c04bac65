// Compile-time declaration of androidx.fragment.app.FragmentPagerAdapter (see stubs/mapping.txt).
package androidx.fragment.app;

public abstract class l0_2 extends FragmentPagerAdapter {
    /**
     * Ignores fm and passes null to FragmentPagerAdapter.
     */
    public l0_2(g0_2 fm) { super(null); }
    public int getCount() { throw new UnsupportedOperationException(); }
    public Fragment getItem(int position) { throw new UnsupportedOperationException(); }
    public abstract int e();
    public CharSequence g(int position) { throw new UnsupportedOperationException(); }
    public abstract Fragment v(int position);
}
