// Compile-time declaration of rx.Subscriber (see stubs/mapping.txt).
package reactive;

public abstract class ApiSubscriber<T> extends rx.Subscriber<T> implements Emitter<T> {
}
