// Compile-time declaration of rx.Subscription (see stubs/mapping.txt).
package zm;

public interface i_2 extends rx.Subscription {
    boolean a();
    void b();
}
