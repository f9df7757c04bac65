// Compile-time declaration of androidx.compose.foundation.layout.Arrangement (see stubs/mapping.txt).
package b0;

public final class c_2 {
    public static c_2 a;
    public b0.c_2.f_2 b() { throw new UnsupportedOperationException(); }
    public b0.c_2.f_2 e() { throw new UnsupportedOperationException(); }
    public b0.c_2.e_2 f() { throw new UnsupportedOperationException(); }
    public b0.c_2.m_2 g() { throw new UnsupportedOperationException(); }
    public b0.c_2.f_2 n(float p0) { throw new UnsupportedOperationException(); }
    public b0.c_2.e_2 o(float p0, androidx.compose.ui.Alignment.Horizontal p1) { throw new UnsupportedOperationException(); }
    public interface e_2 extends androidx.compose.foundation.layout.Arrangement.Horizontal {
    }
    public interface m_2 extends androidx.compose.foundation.layout.Arrangement.Vertical {
    }
    public interface f_2 extends b0.c_2.e_2, b0.c_2.m_2, androidx.compose.foundation.layout.Arrangement.HorizontalOrVertical {
    }
}
