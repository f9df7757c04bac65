// Compile-time declaration of rx.subjects.BehaviorSubject (see stubs/mapping.txt).
package mn;

public final class b_2<T> extends zm.b_2<T> {
    public static <T> b_2<T> a0() { throw null; }
    public void onNext(T t) { throw null; }
    public void onError(Throwable e) { throw null; }
}
