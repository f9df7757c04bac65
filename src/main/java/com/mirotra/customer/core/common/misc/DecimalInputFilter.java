package com.mirotra.customer.core.common.misc;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets an input hold only a decimal number with at most two digits after the point.
 */
public class DecimalInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        return result.matches("\\d*([.,]\\d{0,2})?") ? null : "";
    }
}
