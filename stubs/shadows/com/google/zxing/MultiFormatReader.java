// Compile-time view of com.google.zxing.MultiFormatReader with minified decodeWithState d (see stubs/mapping.txt).
package com.google.zxing;

public final class MultiFormatReader {
    public void setHints(java.util.Map<DecodeHintType, ?> hints) { throw new UnsupportedOperationException(); }
    public void reset() { throw new UnsupportedOperationException(); }
    public Result d(BinaryBitmap image) throws NotFoundException { throw new UnsupportedOperationException(); }
}
