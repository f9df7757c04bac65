package subjects;

import reactive.ApiObservable;
import rx.subjects.PublishSubject;

/**
 * A publish subject (rx.subjects.PublishSubject does the emitting) that also tells whether it has
 * ended, by completing or failing.
 */
public final class PublishSubject2<T> extends ApiObservable<T> {
    private final PublishSubject<T> subject;

    private PublishSubject2(PublishSubject<T> subject) {
        super(subscriber -> subject.unsafeSubscribe(subscriber));
        this.subject = subject;
    }

    public static <T> PublishSubject2<T> create() {
        return new PublishSubject2<>(PublishSubject.create());
    }

    public void onNext(T value) {
        subject.onNext(value);
    }

    public void onError(Throwable error) {
        subject.onError(error);
    }

    public void complete() {
        subject.onCompleted();
    }

    public boolean isTerminated() {
        return subject.hasCompleted() || subject.hasThrowable();
    }
}
