// Compile-time declaration of androidx.compose.ui.text.AnnotatedString (see stubs/mapping.txt).
package g2;

public final class d_2 {
    public static final class a_2 {
        public a_2(int capacity, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) { throw null; }
        public void h(String text) { throw null; }
        public void b(z_2 style, int start, int end) { throw null; }
        public void a(s_2 style, int start, int end) { throw null; }
        public d_2 i() { throw null; }
    }
}
