// Compile-time declaration of androidx.compose.material.ButtonDefaults (see stubs/mapping.txt).
package androidx.compose.material;

public final class ButtonDefaults {
    /**
     * INSTANCE stays null here, unlike the Compose singleton, so calls through it fail.
     */
    public static ButtonDefaults INSTANCE;
    public static int $stable;
    public ButtonColors buttonColors(long p0, long p1, long p2, long p3, androidx.compose.runtime.Composer p4, int p5, int p6) { throw new UnsupportedOperationException(); }
    public ButtonColors a(long p0, long p1, long p2, long p3, androidx.compose.runtime.Composer p4, int p5, int p6) { throw new UnsupportedOperationException(); }
    public ButtonElevation b(float p0, float p1, float p2, float p3, float p4, androidx.compose.runtime.Composer p5, int p6, int p7) { throw new UnsupportedOperationException(); }
}
