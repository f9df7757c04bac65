// Compile-time declaration of androidx.lifecycle.LiveData (see stubs/mapping.txt).
package androidx.lifecycle;

public abstract class z_2<T> extends LiveData<T> {
    public z_2() {}
    /**
     * Ignores value, which LiveData would hold.
     */
    public z_2(T value) {}
    public T e() { throw new UnsupportedOperationException(); }
    public void i(LifecycleOwner owner, Observer<? super T> observer) { throw new UnsupportedOperationException(); }
}
