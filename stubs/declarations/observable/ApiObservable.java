// Compile-time declaration of rx.Observable (see stubs/mapping.txt). Its members answer zm.b_2,
// the most derived declaration, so that results pass to every name of rx.Observable.
package observable;

import java.util.concurrent.TimeUnit;
import rx.Scheduler;
import rx.functions.Action1;
import rx.functions.Func1;
import zm.b_2;
import zm.i_2;
/**
 * Passes null as the subscribe function to rx.Observable, and every method throws
 * NullPointerException, whereas RxJava's operators return new observables and subscribing starts
 * the chain.
 */
public class ApiObservable<T> extends rx.Observable<T> {
    protected ApiObservable() { super(null); }
    public static <T> b_2<T> error(Throwable e) { throw null; }
    public static <T> b_2<T> from(Iterable<? extends T> i) { throw null; }
    public static <T> b_2<T> just(T t) { throw null; }
    public b_2<T> delay(long d, TimeUnit u) { throw null; }
    public b_2<T> doOnError(Action1<? super Throwable> a) { throw null; }
    public b_2<T> doOnNext(Action1<? super T> a) { throw null; }
    public <R> b_2<R> flatMap(Func1<? super T, ? extends rx.Observable<? extends R>> f) { throw null; }
    public <R> b_2<R> map(Func1<? super T, ? extends R> f) { throw null; }
    public b_2<T> observeOn(Scheduler s) { throw null; }
    public b_2<T> onErrorResumeNext(Func1<? super Throwable, ? extends rx.Observable<? extends T>> f) { throw null; }
    public b_2<T> onErrorReturn(Func1<? super Throwable, ? extends T> f) { throw null; }
    public b_2<T> repeatWhen(Func1<? super rx.Observable<? extends Void>, ? extends rx.Observable<?>> f) { throw null; }
    public b_2<T> retry(long n) { throw null; }
    public b_2<T> subscribeOn(Scheduler s) { throw null; }
    public b_2<T> take(int n) { throw null; }
    public b_2<T> timeout(long d, TimeUnit u) { throw null; }
    public void forEach(Action1<? super T> a) { throw null; }
    public zm.f_2<T> toSingle() { throw null; }
    public i_2 subscribe() { throw null; }
    public i_2 subscribe(Action1<? super T> a, Action1<Throwable> e) { throw null; }
    public i_2 subscribe(rx.Subscriber<? super T> s) { throw null; }
    public i_2 start() { throw null; }
    public i_2 execute(Action1<? super T> a, Action1<Throwable> e) { throw null; }
    public b_2<T> C(Scheduler s) { throw null; }
    public b_2<T> P(Scheduler s) { throw null; }
    public b_2<T> Q(int n) { throw null; }
    public b_2<T> p(dn.g_2<? super T, Boolean> f) { throw null; }
    public i_2 K() { throw null; }
    public i_2 M(dn.b_2<? super T> a, dn.b_2<Throwable> e) { throw null; }
}
