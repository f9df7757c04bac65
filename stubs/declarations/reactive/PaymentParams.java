// Compile-time declaration of rx.SingleSubscriber (see stubs/mapping.txt).
package reactive;

public abstract class PaymentParams<T> extends rx.SingleSubscriber<T> {
}
