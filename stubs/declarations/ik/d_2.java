// Compile-time declaration of kotlin.Lazy (see stubs/mapping.txt).
package ik;

public interface d_2<T> extends kotlin.Lazy<T> {
}
