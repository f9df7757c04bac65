// Compile-time declaration of rx.Subscription (see stubs/mapping.txt).
package reactive;

public interface RxSubscription extends rx.Subscription {
}
