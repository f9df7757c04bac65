// Compile-time declaration of rx.subjects.PublishSubject (see stubs/mapping.txt).
package mn;

public final class a_2<T> extends zm.b_2<T> {
    public static <T> mn.a_2<T> a0() { throw null; }
    public void onNext(T t) { throw null; }
    public void onError(Throwable e) { throw null; }
    public void c() { throw null; }
}
