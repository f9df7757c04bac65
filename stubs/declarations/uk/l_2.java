// Compile-time declaration of kotlin.jvm.functions.Function1 (see stubs/mapping.txt).
package uk;

public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {
}
