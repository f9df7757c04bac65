// Compile-time declaration of rx.SingleSubscriber (see stubs/mapping.txt).
package zm;

public abstract class g_2<T> extends rx.SingleSubscriber<T> {
    public final void d(Throwable e) { throw null; }
    public final void e(T t) { throw null; }
}
