// Compile-time declaration of androidx.compose.ui.platform.ComposeView (see stubs/mapping.txt).
package androidx.compose.ui.platform;

import android.content.Context;
import android.util.AttributeSet;

public final class ComposeView extends AbstractComposeView {
    /**
     * Ignores mask; Kotlin would use it to default attrs and defStyleAttr.
     */
    public ComposeView(Context context, AttributeSet attrs, int defStyleAttr, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) { super(context, attrs, defStyleAttr); }
    public ComposeView(Context context) { super(context, null, 0); }

    public void Content(androidx.compose.runtime.Composer composer, int changed) { throw null; }
    public void setContent(kotlin.jvm.functions.Function2 content) { throw null; }
}
