// Compile-time declaration of androidx.lifecycle.SavedStateHandle; the SavedStateHandle shadow extends it (see stubs/mapping.txt).
package androidx.lifecycle;

public class m0_2 {
    public <T> T e(String key) { throw new UnsupportedOperationException(); }
    public <T> c0_2<T> f(String key, T initialValue) { throw new UnsupportedOperationException(); }
    public <T> T h(String key) { throw new UnsupportedOperationException(); }
    public <T> void k(String key, T value) { throw new UnsupportedOperationException(); }
}
