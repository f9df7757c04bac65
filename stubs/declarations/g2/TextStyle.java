// Compile-time declaration of androidx.compose.ui.text.TextStyle (see stubs/mapping.txt).
package g2;

public final class TextStyle {
    /**
     * Throws NullPointerException, unlike Compose, where this constructor builds a TextStyle.
     */
    public TextStyle(long color, long fontSize, l2.p_2 fontWeight, l2.n_2 fontStyle, androidx.compose.ui.text.font.FontSynthesis fontSynthesis, androidx.compose.ui.text.font.FontFamily fontFamily, String fontFeatureSettings, long letterSpacing, androidx.compose.ui.text.style.BaselineShift baselineShift, androidx.compose.ui.text.style.TextGeometricTransform textGeometricTransform, androidx.compose.ui.text.intl.LocaleList localeList, long background, r2.k_2 textDecoration, androidx.compose.ui.graphics.Shadow shadow, androidx.compose.ui.graphics.drawscope.DrawStyle drawStyle, int textAlign, int textDirection, long lineHeight, r2.q_2 textIndent, androidx.compose.ui.text.PlatformTextStyle platformStyle, androidx.compose.ui.text.style.LineHeightStyle lineHeightStyle, int lineBreak, int hyphens, androidx.compose.ui.text.style.TextMotion textMotion, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) { throw null; }
}
