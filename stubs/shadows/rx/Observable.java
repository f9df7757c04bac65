// Compile-time declaration of rx.Observable, javac only (see stubs/mapping.txt).
package rx;

import java.util.concurrent.TimeUnit;

public class Observable<T> {
    protected Observable(OnSubscribe<T> f) { throw null; }
    public interface OnSubscribe<T> extends rx.functions.Action1<Subscriber<? super T>> {
    }
    /**
     * Throws NullPointerException; RxJava's just emits t then completes.
     */
    public static <T> Observable<T> just(T t) { throw null; }
    public Observable<T> C(Scheduler s) { throw null; }
    public Observable<T> h(long d, TimeUnit u, Scheduler s) { throw null; }
    public rx.observables.BlockingObservable<T> toBlocking() { throw null; }
    public Subscription unsafeSubscribe(Subscriber<? super T> s) { throw null; }
    public Subscription M(dn.b_2<? super T> a, dn.b_2<Throwable> e) { throw null; }
}
