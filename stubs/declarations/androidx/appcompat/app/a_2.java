// Compile-time declaration of androidx.appcompat.app.ActionBar (see stubs/mapping.txt).
package androidx.appcompat.app;

/**
 * All four methods throw, unlike ActionBar's, which act on the bar.
 */
public abstract class a_2 extends ActionBar {
    public void l() { throw new UnsupportedOperationException(); }
    public void t(boolean on) { throw new UnsupportedOperationException(); }
    public void u(boolean on) { throw new UnsupportedOperationException(); }
    public void y(boolean on) { throw new UnsupportedOperationException(); }
}
