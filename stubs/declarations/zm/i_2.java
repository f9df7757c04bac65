// Compile-time declaration of rx.Subscription (see stubs/mapping.txt).
package zm;

public interface i_2 extends reactive.RxSubscription {
    boolean a();
    void b();
}
