// Compile-time declaration of rx.Single (see stubs/mapping.txt). Its members answer zm.f_2, the
// most derived declaration, so that results pass to every name of rx.Single.
package reactive;

import java.util.concurrent.Callable;
import rx.Scheduler;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import zm.f_2;
import zm.i_2;
public class RxSingle<T> extends rx.Single<T> {
    protected RxSingle() { super(null); }
    /**
     * Each method here throws NullPointerException, where rx.Single's operators such as just, map
     * and flatMap return a new Single.
     */
    public static <T> f_2<T> create(OnSubscribe<T> f) { throw null; }
    public static <T> f_2<T> error(Throwable e) { throw null; }
    public static <T> f_2<T> fromCallable(Callable<? extends T> c) { throw null; }
    public static <T> f_2<T> just(T t) { throw null; }
    public static <A, B, R> f_2<R> zip(rx.Single<? extends A> a, rx.Single<? extends B> b, Func2<? super A, ? super B, ? extends R> f) { throw null; }
    public f_2<T> doAfterTerminate(Action0 a) { throw null; }
    public f_2<T> doOnError(Action1<Throwable> a) { throw null; }
    public f_2<T> doOnSubscribe(Action0 a) { throw null; }
    public f_2<T> doOnSuccess(Action1<? super T> a) { throw null; }
    public f_2<T> doOnUnsubscribe(Action0 a) { throw null; }
    public <R> f_2<R> flatMap(Func1<? super T, ? extends rx.Single<? extends R>> f) { throw null; }
    public <R> f_2<R> map(Func1<? super T, ? extends R> f) { throw null; }
    public f_2<T> observeOn(Scheduler s) { throw null; }
    public f_2<T> onErrorResumeNext(Func1<Throwable, ? extends rx.Single<? extends T>> f) { throw null; }
    public f_2<T> onErrorReturn(Func1<Throwable, ? extends T> f) { throw null; }
    public f_2<T> subscribeOn(Scheduler s) { throw null; }
    public <B, R> f_2<R> zipWith(rx.Single<? extends B> b, Func2<? super T, ? super B, ? extends R> f) { throw null; }
    public zm.b_2<T> toObservable() { throw null; }
    /**
     * Throws instead of returning the Subscription that rx.Single gives.
     */
    public i_2 subscribe(Action1<? super T> a) { throw null; }
    public i_2 subscribe(Action1<? super T> a, Action1<Throwable> e) { throw null; }
    public i_2 subscribeSuccess(Action1<? super T> a) { throw null; }
    public i_2 execute(Action1<? super T> a, Action1<Throwable> e) { throw null; }
    public f_2<T> h(dn.b_2<? super T> a) { throw null; }
    public <R> f_2<R> k(dn.g_2<? super T, ? extends rx.Single<? extends R>> f) { throw null; }
    public <R> f_2<R> o(dn.g_2<? super T, ? extends R> f) { throw null; }
    public f_2<T> q(Scheduler s) { throw null; }
    public f_2<T> y(Scheduler s) { throw null; }
    public i_2 v(dn.b_2<? super T> a, dn.b_2<Throwable> e) { throw null; }
}
