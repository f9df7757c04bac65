// Compile-time view of androidx.appcompat.widget.SearchView with minified isIconified L and listener methods (see stubs/mapping.txt).
package androidx.appcompat.widget;

public class SearchView extends LinearLayoutCompat {
    /**
     * Only this constructor works; the other methods throw UnsupportedOperationException, unlike
     * androidx, which reads and sets the query and iconified state.
     */
    public SearchView(android.content.Context c) { super(c); }
    public CharSequence getQuery() { throw new UnsupportedOperationException(); }
    public void setIconified(boolean on) { throw new UnsupportedOperationException(); }
    public void setIconifiedByDefault(boolean on) { throw new UnsupportedOperationException(); }
    public void setOnCloseListener(OnCloseListener l) { throw new UnsupportedOperationException(); }
    public void setOnQueryTextFocusChangeListener(android.view.View.OnFocusChangeListener l) { throw new UnsupportedOperationException(); }
    public void setOnQueryTextListener(OnQueryTextListener l) { throw new UnsupportedOperationException(); }
    public void setQuery(CharSequence q, boolean submit) { throw new UnsupportedOperationException(); }
    public boolean L() { throw new UnsupportedOperationException(); }

    public interface OnCloseListener {
        boolean onClose();
    }

    public interface OnQueryTextListener {
        boolean a(String newText);
        boolean b(String query);
    }
}
