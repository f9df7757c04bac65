// Compile-time declaration of androidx.compose.ui.text.ParagraphStyle (see stubs/mapping.txt).
package g2;

public final class s_2 {
    public s_2(int textAlign, int textDirection, long lineHeight, r2.q_2 textIndent, androidx.compose.ui.text.PlatformParagraphStyle platformStyle, androidx.compose.ui.text.style.LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, androidx.compose.ui.text.style.TextMotion textMotion, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) { throw null; }
}
