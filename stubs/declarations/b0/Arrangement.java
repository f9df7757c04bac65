// Compile-time declaration of androidx.compose.foundation.layout.Arrangement (see stubs/mapping.txt).
package b0;

/**
 * Each method throws UnsupportedOperationException, whereas Compose's Arrangement returns layout
 * arrangements such as Top or spacedBy.
 */
public final class Arrangement {
    public static Arrangement INSTANCE;
    public static Arrangement a;
    public b0.Arrangement.f_2 b() { throw new UnsupportedOperationException(); }
    public b0.Arrangement.Horizontal f() { throw new UnsupportedOperationException(); }
    public b0.Arrangement.Vertical g() { throw new UnsupportedOperationException(); }
    public b0.Arrangement.Vertical getTop() { throw new UnsupportedOperationException(); }
    public b0.Arrangement.HorizontalOrVertical n(float p0) { throw new UnsupportedOperationException(); }
    public interface Horizontal extends androidx.compose.foundation.layout.Arrangement.Horizontal {
    }
    public interface Vertical extends androidx.compose.foundation.layout.Arrangement.Vertical {
    }
    public interface HorizontalOrVertical extends b0.Arrangement.Horizontal, b0.Arrangement.Vertical, androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical {
    }
    public interface f_2 extends b0.Arrangement.HorizontalOrVertical {
    }
}
