// Compile-time declaration of kotlin.jvm.functions.Function4 (see stubs/mapping.txt).
package uk;

public interface r_2 {
    Object g(Object a, Object b, Object c, Object d);
}
