// Compile-time declaration of kotlin.jvm.functions.Function3 (see stubs/mapping.txt).
package uk;

public interface Function3<P1, P2, P3, R> extends kotlin.jvm.functions.Function3<P1, P2, P3, R> {
}
