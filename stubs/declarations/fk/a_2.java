// Compile-time declaration of javax.inject.Provider (see stubs/mapping.txt).
package fk;

public interface a_2<T> extends javax.inject.Provider<T> {
}
