// Compile-time view of androidx.appcompat.widget.Toolbar with its minified nested LayoutParams g_2 (see stubs/mapping.txt).
package androidx.appcompat.widget;

public class Toolbar extends android.view.ViewGroup {
    /**
     * The other methods throw UnsupportedOperationException, unlike androidx.
     */
    public Toolbar(android.content.Context c) { super(c); }
    protected void onLayout(boolean changed, int l, int t, int r, int b) { throw new UnsupportedOperationException(); }
    public android.graphics.drawable.Drawable getNavigationIcon() { throw new UnsupportedOperationException(); }
    public void setNavigationIcon(android.graphics.drawable.Drawable icon) { throw new UnsupportedOperationException(); }
    public void setNavigationIcon(int resId) { throw new UnsupportedOperationException(); }
    public void setNavigationOnClickListener(android.view.View.OnClickListener l) { throw new UnsupportedOperationException(); }
    public void setSubtitle(CharSequence subtitle) { throw new UnsupportedOperationException(); }
    public void setSubtitle(int resId) { throw new UnsupportedOperationException(); }
    public void setSubtitleTextColor(int color) { throw new UnsupportedOperationException(); }
    public void setTitle(int resId) { throw new UnsupportedOperationException(); }
    public void setTitle(CharSequence title) { throw new UnsupportedOperationException(); }
    public void setTitleTextColor(int color) { throw new UnsupportedOperationException(); }

    public static class LayoutParams extends androidx.appcompat.app.ActionBar.LayoutParams {
        public LayoutParams(int width, int height) { super(width, height); }
        /**
         * The gravity argument is dropped here, whereas androidx passes it to
         * ActionBar.LayoutParams so the child's gravity is set.
         */
        public LayoutParams(int width, int height, int gravity) { super(width, height); }
    }

    public static class g_2 extends LayoutParams {
        public g_2(int width, int height, int gravity) { super(width, height); }
    }
}
