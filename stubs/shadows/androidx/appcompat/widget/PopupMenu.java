// Compile-time view of androidx.appcompat.widget.PopupMenu with minified dismiss a, setOnDismissListener c (see stubs/mapping.txt).
package androidx.appcompat.widget;

/**
 * Every method throws UnsupportedOperationException, unlike androidx, which creates and shows the
 * menu.
 */
public class PopupMenu {
    public PopupMenu(android.content.Context c, android.view.View anchor, int gravity) { throw new UnsupportedOperationException(); }
    public android.view.Menu getMenu() { throw new UnsupportedOperationException(); }
    public void show() { throw new UnsupportedOperationException(); }
    public void a() { throw new UnsupportedOperationException(); }
    public void c(OnDismissListener l) { throw new UnsupportedOperationException(); }

    public interface OnDismissListener {
        void onDismiss(PopupMenu menu);
    }
}
