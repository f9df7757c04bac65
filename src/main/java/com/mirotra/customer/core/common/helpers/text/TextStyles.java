package com.mirotra.customer.core.common.helpers.text;

import android.content.Context;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;

import androidx.core.content.ContextCompat;

/**
 * Span sets for TextBuilder.style().
 */
public final class TextStyles {
    private TextStyles() {
    }

    /** A font family, a Typeface style (NORMAL, BOLD...) and a color resource. */
    public static Object[] create(Context context, String fontFamily, int typefaceStyle, int colorRes) {
        return new Object[]{new TypefaceSpan(fontFamily), new StyleSpan(typefaceStyle),
                new ForegroundColorSpan(ContextCompat.getColor(context, colorRes))};
    }
}
