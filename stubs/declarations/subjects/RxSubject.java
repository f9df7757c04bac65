// Compile-time declaration of rx.subjects.PublishSubject (see stubs/mapping.txt).
package subjects;

public final class RxSubject<T> extends zm.b_2<T> {
    public static <T> RxSubject<T> create() { throw null; }
    public void onNext(T t) { throw null; }
    public void onError(Throwable e) { throw null; }
}
