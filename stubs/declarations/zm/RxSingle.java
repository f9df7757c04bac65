// Compile-time declaration of rx.Single (see stubs/mapping.txt).
package zm;

import java.util.concurrent.Callable;
public class RxSingle<T> extends reactive.RxSingle<T> {
    RxSingle() {
    }
    public static <T> f_2<T> l(Callable<? extends T> c) { throw null; }
    public static <T> f_2<T> m(T t) { throw null; }
}
