// Compile-time declaration of dagger.internal.DoubleCheck (see stubs/mapping.txt).
package dagger;

public final class DoubleCheck {
    public static <P extends javax.inject.Provider<T>, T> javax.inject.Provider<T> b(P p) { throw null; }
}
