// Compile-time declaration of me.dm7.barcodescanner.core.BarcodeScannerView (see stubs/mapping.txt).
package tl;

/**
 * Setters throw UnsupportedOperationException here; the dm7 view applies each setting instead.
 */
public abstract class a_2 extends android.widget.FrameLayout {
    public a_2(android.content.Context context) { super(context); }
    public void f() { throw new UnsupportedOperationException(); }
    public void g(int cameraId) { throw new UnsupportedOperationException(); }
    public void h() { throw new UnsupportedOperationException(); }
    public void setFlash(boolean on) { throw new UnsupportedOperationException(); }
    public void setLaserEnabled(boolean on) { throw new UnsupportedOperationException(); }
    public void setShouldScaleToFill(boolean on) { throw new UnsupportedOperationException(); }
    public void setSquareViewFinder(boolean on) { throw new UnsupportedOperationException(); }
}
