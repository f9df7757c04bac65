// Compile-time declaration of androidx.fragment.app.FragmentManager; the FragmentManager shadow extends it (see stubs/mapping.txt).
package androidx.fragment.app;

/**
 * Every method throws UnsupportedOperationException, whereas FragmentManager begins transactions,
 * finds fragments and pops the back stack.
 */
public abstract class g0_2 {
    public FragmentTransaction beginTransaction() { throw new UnsupportedOperationException(); }
    public Fragment findFragmentById(int id) { throw new UnsupportedOperationException(); }
    public Fragment findFragmentByTag(String tag) { throw new UnsupportedOperationException(); }
    public int getBackStackEntryCount() { throw new UnsupportedOperationException(); }
    public void popBackStack() { throw new UnsupportedOperationException(); }
    public FragmentTransaction p() { throw new UnsupportedOperationException(); }
    public boolean g0() { throw new UnsupportedOperationException(); }
    public Fragment j0(int id) { throw new UnsupportedOperationException(); }
    public Fragment k0(String tag) { throw new UnsupportedOperationException(); }
    public int r0() { throw new UnsupportedOperationException(); }
    public java.util.List<Fragment> x0() { throw new UnsupportedOperationException(); }
    public void f1() { throw new UnsupportedOperationException(); }
    public void h1(String name, int flags) { throw new UnsupportedOperationException(); }
    public boolean i1() { throw new UnsupportedOperationException(); }
    public boolean k1(String name, int flags) { throw new UnsupportedOperationException(); }
}
