// Compile-time declaration of rx.Subscription, javac only (see stubs/mapping.txt).
package rx;

public interface Subscription {
    void b();
}
