// Compile-time declaration of androidx.compose.material.TextFieldDefaults (see stubs/mapping.txt).
package androidx.compose.material;

public final class TextFieldDefaults {
    /**
     * INSTANCE is null here, not Compose's singleton object.
     */
    public static TextFieldDefaults INSTANCE;
    public TextFieldColors l(long p0, long p1, long p2, long p3, long p4, long p5, long p6, long p7, long p8, long p9, long p10, long p11, long p12, long p13, long p14, long p15, long p16, long p17, long p18, long p19, long p20, androidx.compose.runtime.Composer p21, int p22, int p23, int p24, int p25) { throw new UnsupportedOperationException(); }
}
