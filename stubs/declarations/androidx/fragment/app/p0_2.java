// Compile-time declaration of androidx.fragment.app.FragmentTransaction; the FragmentTransaction shadow extends it (see stubs/mapping.txt).
package androidx.fragment.app;

/**
 * Every non-abstract method throws UnsupportedOperationException instead of recording an operation
 * and returning the transaction, as FragmentTransaction's builder methods do.
 */
public abstract class p0_2 {
    public FragmentTransaction add(int id, Fragment f, String tag) { throw new UnsupportedOperationException(); }
    public FragmentTransaction addToBackStack(String name) { throw new UnsupportedOperationException(); }
    public FragmentTransaction hide(Fragment f) { throw new UnsupportedOperationException(); }
    public FragmentTransaction remove(Fragment f) { throw new UnsupportedOperationException(); }
    public FragmentTransaction replace(int id, Fragment f) { throw new UnsupportedOperationException(); }
    public FragmentTransaction replace(int id, Fragment f, String tag) { throw new UnsupportedOperationException(); }
    public FragmentTransaction setCustomAnimations(int enter, int exit) { throw new UnsupportedOperationException(); }
    public FragmentTransaction show(Fragment f) { throw new UnsupportedOperationException(); }
    public abstract int commit();
    public FragmentTransaction b(int id, Fragment f) { throw new UnsupportedOperationException(); }
    public FragmentTransaction c(int id, Fragment f, String tag) { throw new UnsupportedOperationException(); }
    public FragmentTransaction e(Fragment f, String tag) { throw new UnsupportedOperationException(); }
    public FragmentTransaction g(String name) { throw new UnsupportedOperationException(); }
    public abstract int i();
    public abstract int j();
    public abstract void l();
    public FragmentTransaction p(Fragment f) { throw new UnsupportedOperationException(); }
    public FragmentTransaction r(Fragment f) { throw new UnsupportedOperationException(); }
    public FragmentTransaction s(int id, Fragment f) { throw new UnsupportedOperationException(); }
    public FragmentTransaction t(int id, Fragment f, String tag) { throw new UnsupportedOperationException(); }
    public FragmentTransaction u(int enter, int exit) { throw new UnsupportedOperationException(); }
    public FragmentTransaction v(int enter, int exit, int popEnter, int popExit) { throw new UnsupportedOperationException(); }
    public FragmentTransaction y(Fragment f) { throw new UnsupportedOperationException(); }
}
