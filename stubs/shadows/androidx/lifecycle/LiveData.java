// Compile-time view of androidx.lifecycle.LiveData with minified getValue e (see stubs/mapping.txt).
package androidx.lifecycle;

public abstract class LiveData<T> {
    public LiveData() {}
    public LiveData(T value) {}
    public T getValue() { throw new UnsupportedOperationException(); }
    public void observe(LifecycleOwner owner, Observer<? super T> observer) { throw new UnsupportedOperationException(); }
    public T e() { throw new UnsupportedOperationException(); }
}
