// Compile-time declaration of kotlin.LazyKt (see stubs/mapping.txt).
package ik;

public final class e_2 {
    public static <T> d_2<T> b(kotlin.jvm.functions.Function0<? extends T> f) { throw null; }
}
