// Compile-time view of androidx.core.content.ContextCompat with minified getColor c (see stubs/mapping.txt).
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    /**
     * This throws here. The real call returns PERMISSION_GRANTED or PERMISSION_DENIED.
     */
    public static int checkSelfPermission(Context c, String permission) { throw new UnsupportedOperationException(); }
    public static int getColor(Context c, int id) { throw new UnsupportedOperationException(); }
    public static android.graphics.drawable.Drawable getDrawable(Context c, int id) { throw new UnsupportedOperationException(); }
    public static int c(Context c, int id) { throw new UnsupportedOperationException(); }
}
