// Compile-time declaration of com.google.android.gms.vision.Detector (see stubs/mapping.txt).
package ea;

public abstract class b_2<T> {
    public void d(b_3<T> processor) { throw new UnsupportedOperationException(); }

    public static class a_2<T> {
        public android.util.SparseArray<T> a() { throw new UnsupportedOperationException(); }
    }

    public interface b_3<T> {
        void a();
        void b(a_2<T> detections);
    }
}
