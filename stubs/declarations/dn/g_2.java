// Compile-time declaration of rx.functions.Func1 (see stubs/mapping.txt).
package dn;

public interface g_2<T, R> {
    R a(T t);
}
