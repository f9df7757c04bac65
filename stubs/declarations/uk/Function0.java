// Compile-time declaration of kotlin.jvm.functions.Function0 (see stubs/mapping.txt).
package uk;

public interface Function0<R> extends kotlin.jvm.functions.Function0<R> {
}
