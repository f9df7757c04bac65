// Compile-time view of androidx.lifecycle.MutableLiveData with minified members m, o (see stubs/mapping.txt).
package androidx.lifecycle;

public class MutableLiveData<T> extends LiveData<T> {
    public MutableLiveData() {}
    public MutableLiveData(T value) {}
    public void postValue(T value) { throw new UnsupportedOperationException(); }
    public void setValue(T value) { throw new UnsupportedOperationException(); }
    public void m(T value) { throw new UnsupportedOperationException(); }
    public void o(T value) { throw new UnsupportedOperationException(); }
}
