// Compile-time view of com.google.android.material.dialog.MaterialAlertDialogBuilder with minified members (see stubs/mapping.txt).
package com.google.android.material.dialog;

public class MaterialAlertDialogBuilder extends androidx.appcompat.app.AlertDialog.Builder {
    public MaterialAlertDialogBuilder(android.content.Context c, int theme) { super(c, theme); }
    /**
     * This throws here. The real setTitle stores the title and returns this builder for chaining.
     */
    public MaterialAlertDialogBuilder setTitle(int title) { throw new UnsupportedOperationException(); }
    public MaterialAlertDialogBuilder setTitle(CharSequence title) { throw new UnsupportedOperationException(); }
    public MaterialAlertDialogBuilder setView(android.view.View view) { throw new UnsupportedOperationException(); }
    public MaterialAlertDialogBuilder setBackground(android.graphics.drawable.Drawable background) { throw new UnsupportedOperationException(); }
    public MaterialAlertDialogBuilder s(android.view.View view) { throw new UnsupportedOperationException(); }
    public MaterialAlertDialogBuilder y(android.graphics.drawable.Drawable background) { throw new UnsupportedOperationException(); }
}
