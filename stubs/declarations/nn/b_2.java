// Compile-time declaration of rx.subscriptions.CompositeSubscription (see stubs/mapping.txt).
package nn;

public final class b_2 {
    public b_2() { throw null; }
    public void b() { throw null; }
    public void c(zm.i_2 s) { throw null; }
}
