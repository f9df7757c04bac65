// Compile-time declaration of com.google.zxing.common.HybridBinarizer (see stubs/mapping.txt).
package binarizing;

public final class LuminanceBinarizer extends com.google.zxing.common.GlobalHistogramBinarizer {
    public LuminanceBinarizer(com.google.zxing.LuminanceSource source) { super(source); }
}
