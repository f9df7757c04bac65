// Compile-time declaration of androidx.core.text.HtmlCompat (see stubs/mapping.txt).
package androidx.core.text;

import android.text.Html;

public final class b_2 {
    public static android.text.Spanned a(String source, int flags, Html.ImageGetter g, Html.TagHandler h) { throw new UnsupportedOperationException(); }
}
