// Compile-time declaration of rx.functions.Action1 (see stubs/mapping.txt).
package dn;

public interface b_2<T> {
    void a(T t);
}
