// Compile-time view of androidx.fragment.app.DialogFragment (minified members in n_2, see stubs/mapping.txt).
package androidx.fragment.app;

public class DialogFragment extends n_2 {
    public android.app.Dialog getDialog() { throw new UnsupportedOperationException(); }
    public android.app.Dialog onCreateDialog(android.os.Bundle state) { throw new UnsupportedOperationException(); }
    public void dismiss() { throw new UnsupportedOperationException(); }
    public void setCancelable(boolean on) { throw new UnsupportedOperationException(); }
    public void setStyle(int style, int theme) { throw new UnsupportedOperationException(); }
    public int getTheme() { throw new UnsupportedOperationException(); }
    /**
     * This throws here. The real method commits a transaction that adds the dialog under the given
     * tag.
     */
    public void show(FragmentManager fm, String tag) { throw new UnsupportedOperationException(); }
    public void onDismiss(android.content.DialogInterface d) { throw new UnsupportedOperationException(); }
}
