// Compile-time declaration of rx.Single, javac only (see stubs/mapping.txt).
package rx;

public class Single<T> {
    protected Single(OnSubscribe<T> f) { throw null; }
    public interface OnSubscribe<T> extends rx.functions.Action1<SingleSubscriber<? super T>> {
    }
    public Single<T> observeOn(Scheduler s) { throw null; }
    /**
     * Throws NullPointerException instead of subscribing like RxJava.
     */
    public Subscription subscribe() { throw null; }
    public Subscription subscribe(rx.functions.Action1<? super T> a, rx.functions.Action1<Throwable> e) { throw null; }
}
