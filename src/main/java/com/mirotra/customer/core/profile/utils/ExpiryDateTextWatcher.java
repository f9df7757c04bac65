/*
 * After each edit, keeps the first four digits, puts a slash after the second one and moves the
 * cursor to the end. The formatting flag ignores the nested callback that its own replace
 * triggers.
 */
package com.mirotra.customer.core.profile.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps an expiry date as MM/YY: at most four digits, with the slash after the month.
 */
public class ExpiryDateTextWatcher implements TextWatcher {
    private final EditText field;
    private boolean formatting;

    public ExpiryDateTextWatcher(EditText field) {
        this.field = field;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("\\D", "");
        if (digits.length() > 4) {
            digits = digits.substring(0, 4);
        }
        // Typing 12345 keeps 1234 and shows 12/34. Two digits stay 12 with no slash, and deleting
        // the slash from 12/3 leaves 123, which comes back as 12/3.
        String formatted = digits.length() > 2 ? digits.substring(0, 2) + "/" + digits.substring(2) : digits;
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            // Puts the cursor after the last character, so typing continues at the end of the
            // rewritten text.
            field.setSelection(formatted.length());
            formatting = false;
        }
    }
}
