// Compile-time view of com.google.zxing.LuminanceSource with minified invert e (see stubs/mapping.txt).
package com.google.zxing;

public abstract class LuminanceSource {
    protected LuminanceSource(int width, int height) {}
    public abstract byte[] getRow(int y, byte[] row);
    public abstract byte[] getMatrix();
    public LuminanceSource e() { throw new UnsupportedOperationException(); }
}
