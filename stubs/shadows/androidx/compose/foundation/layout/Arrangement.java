// Compile-time declaration of androidx.compose.foundation.layout.Arrangement (see stubs/mapping.txt).
package androidx.compose.foundation.layout;

public final class Arrangement {
    /**
     * INSTANCE stays null here, while Compose's Arrangement.INSTANCE is the singleton, so calls
     * through it throw NullPointerException.
     */
    public static Arrangement INSTANCE;
    public androidx.compose.foundation.layout.Arrangement.Vertical getTop() { throw new UnsupportedOperationException(); }
    public androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical getSpaceBetween() { throw new UnsupportedOperationException(); }
    public androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical e() { throw new UnsupportedOperationException(); }
    public androidx.compose.foundation.layout.Arrangement.Vertical g() { throw new UnsupportedOperationException(); }
    public androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical n(float p0) { throw new UnsupportedOperationException(); }
    public interface Horizontal {
    }
    public interface Vertical {
    }
    public interface HorizontalOrVertical extends androidx.compose.foundation.layout.Arrangement.Horizontal, androidx.compose.foundation.layout.Arrangement.Vertical {
    }
}
