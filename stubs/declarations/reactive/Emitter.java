// Compile-time declaration of rx.Observer (see stubs/mapping.txt).
package reactive;

public interface Emitter<T> extends rx.Observer<T> {
    void onComplete();
}
