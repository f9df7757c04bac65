/*
 * Validates text input. Each check returns null when the value is acceptable, or else a localized
 * message from the application's string resources; showEmptyError instead sets or clears the error
 * on an EditText. The checks build on each other: checkNumber runs checkNotEmpty first,
 * checkPasscode runs checkNumber first, and checkPassword runs checkNotEmpty first, so the first
 * rule that fails decides the message.
 */
package com.mirotra.customer.core.common.helpers;

import android.text.TextUtils;
import android.util.Patterns;
import android.widget.EditText;

import com.mirotra.customer.core.common.application.Application;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.regex.Pattern;

public final class InputValidator {
    public static final int MIN_PASSWORD_LENGTH = 6;
    private static Pattern digitsPattern = Pattern.compile("\\d+");

    public static String checkNotEmpty(CharSequence charSequence) {
        // TextUtils.isEmpty is true for null and for zero length, so whitespace-only input passes.
        if (TextUtils.isEmpty(charSequence)) {
            return Application.getInstance().getString(R.string.cannot_be_empty);
        }
        return null;
    }

    public static String checkPresence(String str) {
        return checkNotEmpty(str);
    }

    public static void showEmptyError(EditText editText) {
        editText.setError(TextUtils.isEmpty(editText.getText().toString())
                ? Application.getInstance().getString(R.string.cannot_be_empty) : null);
    }

    public static String checkEmail(String str) {
        if (Patterns.EMAIL_ADDRESS.matcher(str).matches()) {
            return null;
        }
        return Application.getInstance().getString(R.string.email_not_valid);
    }

    public static String checkNumber(String str) {
        String checkNotEmpty = checkNotEmpty(str);
        if (checkNotEmpty != null) {
            return checkNotEmpty;
        }
        // matches needs the whole string to be digits: "123" passes, while "12a" and " 12" fail.
        if (digitsPattern.matcher(str).matches()) {
            return null;
        }
        return Application.getInstance().getString(R.string.number_not_valid);
    }

    public static String checkPasscode(String str) {
        String checkNumber = checkNumber(str);
        if (checkNumber != null) {
            return checkNumber;
        }
        // For example, "123" and "12345" fail while "0042" passes.
        if (str.length() != 4) {
            return Application.getInstance().getString(R.string.passcode_sym_limit_error, 4);
        }
        return null;
    }

    public static String checkPassword(String str) {
        String checkNotEmpty = checkNotEmpty(str);
        if (checkNotEmpty != null) {
            return checkNotEmpty;
        }
        // Length is counted after trimming, so "  abc  " counts as 3 and fails; the literal 6
        // equals MIN_PASSWORD_LENGTH.
        if (str.trim().length() < 6) {
            return Application.getInstance().getString(R.string.password_length_error, 6);
        }
        return checkNotEmpty;
    }
}
