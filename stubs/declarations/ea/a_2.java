// Compile-time declaration of com.google.android.gms.vision.CameraSource (see stubs/mapping.txt).
package ea;

public class a_2 {
    public a_2 a(android.view.SurfaceHolder holder) throws java.io.IOException { throw new UnsupportedOperationException(); }
    public void b() { throw new UnsupportedOperationException(); }

    public static class a_3 {
        public a_3(android.content.Context context, b_2<?> detector) { throw new UnsupportedOperationException(); }
        public a_3 b(boolean autoFocus) { throw new UnsupportedOperationException(); }
        public a_3 c(int width, int height) { throw new UnsupportedOperationException(); }
        public a_2 a() { throw new UnsupportedOperationException(); }
    }
}
