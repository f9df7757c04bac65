/*
 * Reformats a phone field after each edit. Its non-separator characters go through
 * libphonenumber's as-you-type formatter for the region, the result replaces the text, and the
 * cursor moves to the position the formatter remembered. The before and on callbacks only watch
 * for separators that the user types or deletes, and afterTextChanged does the formatting.
 */
package phoneformatting;

import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

/**
 * Formats a phone number as it is typed, in the style of the given region (libphonenumber's
 * as-you-type formatter), keeping the cursor after the same digit. Once the user types a
 * separator of their own, formatting stops until the field is emptied.
 */
public class CustomPhoneNumberFormattingTextWatcher implements TextWatcher {
    private final AsYouTypeFormatter formatter;
    /**
     * Set only around the watcher's own replace, so the callbacks that the replace fires are
     * ignored.
     */
    private boolean selfChange;
    /**
     * Latched by any typed or deleted separator, and cleared once the field is empty.
     */
    private boolean stopFormatting;

    public CustomPhoneNumberFormattingTextWatcher(String regionCode) {
        formatter = PhoneNumberUtil.getInstance().getAsYouTypeFormatter(regionCode == null ? "" : regionCode);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Here start..start+count is the text about to be replaced, so deleting a separator the
        // formatter inserted also stops formatting.
        if (!selfChange && !stopFormatting && hasSeparator(s, start, count)) {
            stopFormatting = true;
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (!selfChange && !stopFormatting && hasSeparator(s, start, count)) {
            stopFormatting = true;
        }
    }

    @Override
    public synchronized void afterTextChanged(Editable s) {
        if (stopFormatting) {
            stopFormatting = s.length() != 0;
            return;
        }
        if (selfChange) {
            return;
        }
        int cursor = Selection.getSelectionEnd(s);
        String formatted = null;
        char last = 0;
        boolean hasCursor = false;
        // The whole text is entered again on each edit, not just the change.
        formatter.clear();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (PhoneNumberUtils.isNonSeparator(c)) {
                // Each char is fed one step late, so the last one at or before the cursor can be
                // fed with its position remembered. For example, "5551" with the cursor at 2
                // remembers the '5' at index 1.
                if (last != 0) {
                    formatted = hasCursor ? formatter.inputDigitAndRememberPosition(last) : formatter.inputDigit(last);
                    hasCursor = false;
                }
                last = c;
            }
            if (i == cursor - 1) {
                hasCursor = true;
            }
        }
        if (last != 0) {
            formatted = hasCursor ? formatter.inputDigitAndRememberPosition(last) : formatter.inputDigit(last);
        }
        if (formatted != null) {
            int position = formatter.getRememberedPosition();
            selfChange = true;
            s.replace(0, s.length(), formatted, 0, formatted.length());
            // Input filters may change the replaced text, so the position is set only if the text
            // came through unchanged.
            if (formatted.equals(s.toString())) {
                Selection.setSelection(s, position);
            }
            selfChange = false;
        }
    }

    private static boolean hasSeparator(CharSequence s, int start, int count) {
        for (int i = start; i < start + count && i < s.length(); i++) {
            if (!PhoneNumberUtils.isNonSeparator(s.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
