// Compile-time declaration of rx.Observable (see stubs/mapping.txt).
package zm;

import dn.g_2;
import java.util.concurrent.TimeUnit;
import rx.Scheduler;
import rx.functions.Action0;
import rx.functions.Func0;
/**
 * Every factory and operator throws NullPointerException, unlike RxJava's Observable, which builds
 * a new stream.
 */
public class b_2<T> extends reactive.ApiObservable<T> {
    protected b_2() { super(null); }
    public interface a_2<T> extends dn.b_2<h_2<? super T>> {
    }
    public static <T> b_2<T> b(a_2<T> f) { throw null; }
    public static <T> b_2<T> f(Func0<b_2<T>> f) { throw null; }
    public static <T> b_2<T> o(Throwable e) { throw null; }
    public static <T> b_2<T> t(Iterable<? extends T> i) { throw null; }
    public static <T> b_2<T> x(T t) { throw null; }
    public static b_2<Long> V(long d, TimeUnit u) { throw null; }
    public static b_2<Long> w(long d, TimeUnit u) { throw null; }
    public final <R> b_2<R> A(g_2<? super T, ? extends R> f) { throw null; }
    public final b_2<T> S(g_2<? super T, Boolean> f) { throw null; }
    public final <R> b_2<R> a(g_2<? super T, ? extends b_2<? extends R>> f) { throw null; }
    public final b_2<T> d(long d, TimeUnit u) { throw null; }
    public final b_2<T> h(long d, TimeUnit u, Scheduler s) { throw null; }
    public final b_2<T> i() { throw null; }
    public final b_2<T> j(Action0 a) { throw null; }
    public final b_2<T> k(dn.b_2<? super Throwable> a) { throw null; }
    public final b_2<T> l(dn.b_2<? super T> a) { throw null; }
    public final <R> b_2<R> r(g_2<? super T, ? extends b_2<? extends R>> f) { throw null; }
    public final b_2<T> z(int n) { throw null; }
    public final i_2 L(dn.b_2<? super T> a) { throw null; }
    public final void s(dn.b_2<? super T> a) { throw null; }
    public f_2<T> Y() { throw null; }
}
