// Compile-time declaration of rx.Single (see stubs/mapping.txt).
package zm;

import dn.g_2;
import java.util.concurrent.TimeUnit;
import rx.Scheduler;
import rx.functions.Action0;
import rx.functions.Func2;
import rx.functions.Func3;
/**
 * Every factory and operator throws NullPointerException, unlike RxJava's Single, which returns a
 * new Single.
 */
public class f_2<T> extends RxSingle<T> {
    f_2() {
    }
    public interface a_2<T> extends dn.b_2<zm.g_2<? super T>> {
    }
    public interface o_2 extends g_2<f_2, f_2> {
    }
    public interface t_2 extends g_2<b_2, b_2> {
    }
    public static <T> f_2<T> c(a_2<T> f) { throw null; }
    public static <T> f_2<T> j(Throwable e) { throw null; }
    public static <T> f_2<T> l(java.util.concurrent.Callable<? extends T> c) { throw null; }
    public static <T> f_2<T> m(T t) { throw null; }
    public static <A, B, R> f_2<R> D(f_2<? extends A> a, f_2<? extends B> b, Func2<? super A, ? super B, ? extends R> f) { throw null; }
    public static <A, B, C, R> f_2<R> E(f_2<? extends A> a, f_2<? extends B> b, f_2<? extends C> c, Func3<? super A, ? super B, ? super C, ? extends R> f) { throw null; }
    public final b_2<T> B() { throw null; }
    public <R> f_2<R> b(o_2 t) { throw null; }
    public final f_2<T> d(long d, TimeUnit u, Scheduler s) { throw null; }
    public final f_2<T> e(Action0 a) { throw null; }
    public final f_2<T> f(dn.b_2<Throwable> a) { throw null; }
    public final f_2<T> h(dn.b_2<? super T> a) { throw null; }
    public final f_2<T> i(Action0 a) { throw null; }
    public final f_2<T> r(g_2<Throwable, ? extends f_2<? extends T>> f) { throw null; }
    public final f_2<T> s(g_2<Throwable, ? extends T> f) { throw null; }
    public final f_2<T> t(t_2 f) { throw null; }
    public final i_2 u(dn.b_2<? super T> a) { throw null; }
    public final i_2 w(zm.g_2<? super T> s) { throw null; }
    public final f_2<T> z(long d, TimeUnit u, Scheduler s) { throw null; }
}
