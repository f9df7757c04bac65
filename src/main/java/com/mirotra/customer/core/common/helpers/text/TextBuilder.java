package com.mirotra.customer.core.common.helpers.text;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;

/**
 * Builds styled text: style() opens a set of spans at the current end, endStyle() closes the
 * latest one there, and build() closes any still open at the end of the text.
 */
public final class TextBuilder {
    private final SpannableStringBuilder text = new SpannableStringBuilder();
    private final ArrayDeque<Object[]> styles = new ArrayDeque<>();
    private final ArrayDeque<Integer> starts = new ArrayDeque<>();

    public TextBuilder append(CharSequence part) {
        text.append(part);
        return this;
    }

    public TextBuilder style(Object[] spans) {
        styles.push(spans);
        starts.push(text.length());
        return this;
    }

    public TextBuilder endStyle() {
        if (!styles.isEmpty()) {
            int start = starts.pop();
            for (Object span : styles.pop()) {
                text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public CharSequence build() {
        while (!styles.isEmpty()) {
            endStyle();
        }
        return text;
    }
}
