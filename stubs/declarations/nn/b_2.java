// Compile-time declaration of rx.subscriptions.CompositeSubscription (see stubs/mapping.txt).
package nn;

public final class b_2 {
    public void b() { throw new UnsupportedOperationException(); }
    public void c(zm.i_2 s) { throw new UnsupportedOperationException(); }
}
