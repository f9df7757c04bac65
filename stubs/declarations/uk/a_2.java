// Compile-time declaration of kotlin.jvm.functions.Function0 (see stubs/mapping.txt).
package uk;

public interface a_2<R> extends kotlin.jvm.functions.Function0<R> {
}
