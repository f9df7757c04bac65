// Compile-time view of androidx.appcompat.app.AlertDialog with minified Builder members (see stubs/mapping.txt).
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Only the constructor works here; every other method throws UnsupportedOperationException,
 * whereas androidx returns the dialog's list view.
 */
public class AlertDialog extends AppCompatDialog implements DialogInterface {
    protected AlertDialog(Context context) { super(context); }
    public android.widget.ListView getListView() { throw new UnsupportedOperationException(); }

    /**
     * Every Builder method throws UnsupportedOperationException here, whereas the androidx setters
     * store their value and return the same builder for chaining, and create and show build the
     * dialog.
     */
    public static class Builder {
        public Builder(Context context) { throw new UnsupportedOperationException(); }
        public Builder(Context context, int theme) { throw new UnsupportedOperationException(); }
        public Context getContext() { throw new UnsupportedOperationException(); }
        public Builder setAdapter(android.widget.ListAdapter adapter, DialogInterface.OnClickListener l) { throw new UnsupportedOperationException(); }
        public Builder setCancelable(boolean on) { throw new UnsupportedOperationException(); }
        public Builder setMessage(CharSequence message) { throw new UnsupportedOperationException(); }
        public Builder setMessage(int message) { throw new UnsupportedOperationException(); }
        public Builder setNegativeButton(int text, DialogInterface.OnClickListener l) { throw new UnsupportedOperationException(); }
        public Builder setNeutralButton(int text, DialogInterface.OnClickListener l) { throw new UnsupportedOperationException(); }
        public Builder setOnCancelListener(DialogInterface.OnCancelListener l) { throw new UnsupportedOperationException(); }
        public Builder setOnDismissListener(DialogInterface.OnDismissListener l) { throw new UnsupportedOperationException(); }
        public Builder setPositiveButton(int text, DialogInterface.OnClickListener l) { throw new UnsupportedOperationException(); }
        public Builder setSingleChoiceItems(CharSequence[] items, int checked, DialogInterface.OnClickListener l) { throw new UnsupportedOperationException(); }
        public Builder setSingleChoiceItems(android.widget.ListAdapter adapter, int checked, DialogInterface.OnClickListener l) { throw new UnsupportedOperationException(); }
        public Builder setTitle(int title) { throw new UnsupportedOperationException(); }
        public Builder setTitle(CharSequence title) { throw new UnsupportedOperationException(); }
        public Builder setView(android.view.View view) { throw new UnsupportedOperationException(); }
        public AlertDialog create() { throw new UnsupportedOperationException(); }
        public AlertDialog show() { throw new UnsupportedOperationException(); }
        public Builder i(int text, DialogInterface.OnClickListener l) { throw new UnsupportedOperationException(); }
        public Builder j(int text, DialogInterface.OnClickListener l) { throw new UnsupportedOperationException(); }
        public Builder o(int text, DialogInterface.OnClickListener l) { throw new UnsupportedOperationException(); }
        public AlertDialog t() { throw new UnsupportedOperationException(); }
    }
}
