// Compile-time declaration of kotlin.jvm.internal.Lambda (see stubs/mapping.txt).
package vk;

public abstract class Lambda<R> {
    public Lambda(int arity) { throw null; }
}
