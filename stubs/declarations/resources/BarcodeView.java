// Compile-time declaration of me.dm7.barcodescanner.core.BarcodeScannerView (see stubs/mapping.txt).
package resources;

public abstract class BarcodeView extends android.widget.FrameLayout implements android.hardware.Camera.PreviewCallback {
    public BarcodeView(android.content.Context context) { super(context); }
    public synchronized android.graphics.Rect getFramingRectInPreview(int width, int height) { throw new UnsupportedOperationException(); }
    public int getRotationCount() { throw new UnsupportedOperationException(); }
    protected void resumeCameraPreview() { throw new UnsupportedOperationException(); }
    public byte[] rotateFrame(byte[] data, android.hardware.Camera camera) { throw new UnsupportedOperationException(); }
    /**
     * Throws, unlike the library view, which stops the camera preview.
     */
    public void stopCameraPreview() { throw new UnsupportedOperationException(); }
}
