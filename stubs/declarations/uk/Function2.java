// Compile-time declaration of kotlin.jvm.functions.Function2 (see stubs/mapping.txt).
package uk;

public interface Function2<P1, P2, R> extends kotlin.jvm.functions.Function2<P1, P2, R> {
}
