// Compile-time declaration of kotlin.jvm.internal.Lambda (see stubs/mapping.txt).
package vk;

public abstract class p_2<R> {
    public p_2(int arity) { throw null; }
}
