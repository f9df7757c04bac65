// Compile-time declaration of rx.subjects.BehaviorSubject (see stubs/mapping.txt).
package subjects;

public final class BehaviorSubject<T> extends zm.b_2<T> {
    public static <T> BehaviorSubject<T> create(T t) { throw null; }
    public T d0() { throw null; }
    public void onNext(T t) { throw null; }
}
