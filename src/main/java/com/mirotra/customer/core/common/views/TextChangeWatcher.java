/*
 * Only onTextChanged forwards anything; the before and after callbacks do nothing.
 */
package com.mirotra.customer.core.common.views;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Tells a listener the new text of an EditText after each change.
 */
public class TextChangeWatcher implements TextWatcher {
    /**
     * The EditText is passed along, so one listener can serve several fields.
     */
    public interface TextChangeListener {
        void onTextChanged(EditText view, String text);
    }

    private final EditText view;
    private final TextChangeListener listener;

    public TextChangeWatcher(EditText view, TextChangeListener listener) {
        this.view = view;
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for each edit while it is being applied and passes the field's whole new text, not
        // just the changed range.
        listener.onTextChanged(view, s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
