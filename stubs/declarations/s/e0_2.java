// Compile-time declaration of androidx.collection.SparseArrayCompat (see stubs/mapping.txt).
package s;

public class e0_2<E> {
    public E g(int key) { throw new UnsupportedOperationException(); }
    public int k(int index) { throw new UnsupportedOperationException(); }
    public void l(int key, E value) { throw new UnsupportedOperationException(); }
    public int m() { throw new UnsupportedOperationException(); }
    public E n(int index) { throw new UnsupportedOperationException(); }
}
