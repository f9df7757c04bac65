// Compile-time declaration of javax.inject.Provider (see stubs/mapping.txt).
package fk;

public interface Provider<T> extends javax.inject.Provider<T> {
}
