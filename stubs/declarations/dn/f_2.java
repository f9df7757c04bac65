// Compile-time declaration of rx.functions.Func0 (see stubs/mapping.txt).
package dn;

public interface f_2<R> extends rx.functions.Func0<R> {
}
