// Compile-time declaration of com.google.maps.android.ui.IconGenerator (see stubs/mapping.txt).
package ed;

public class b_2 {
    public b_2(android.content.Context context) { throw new UnsupportedOperationException(); }
    public android.graphics.Bitmap c() { throw new UnsupportedOperationException(); }
    public void d(android.graphics.drawable.Drawable background) { throw new UnsupportedOperationException(); }
    public void f(android.view.View contentView) { throw new UnsupportedOperationException(); }
}
