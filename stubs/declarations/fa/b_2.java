// Compile-time declaration of com.google.android.gms.vision.barcode.BarcodeDetector (see stubs/mapping.txt).
package fa;

public final class b_2 extends ea.b_2<fa.a_2> {
    public static class a_2 {
        public a_2(android.content.Context context) { throw new UnsupportedOperationException(); }
        public a_2 b(int formats) { throw new UnsupportedOperationException(); }
        public b_2 a() { throw new UnsupportedOperationException(); }
    }
}
