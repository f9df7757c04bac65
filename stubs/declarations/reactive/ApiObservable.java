// Compile-time declaration of rx.Observable (see stubs/mapping.txt).
package reactive;

public class ApiObservable<T> extends observable.ApiObservable<T> {
    protected ApiObservable(OnSubscribe<T> f) { throw null; }
    public interface OnSubscribe<T> extends rx.functions.Action1<ApiSubscriber> {
    }
    /**
     * Throws, where rx.Observable.create returns an observable.
     */
    public static <T> zm.b_2<T> create(OnSubscribe<T> f) { throw null; }
}
