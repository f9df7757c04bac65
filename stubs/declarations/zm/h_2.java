// Compile-time declaration of rx.Subscriber (see stubs/mapping.txt).
package zm;

public abstract class h_2<T> extends rx.Subscriber<T> {
    public final void c() { throw null; }
}
