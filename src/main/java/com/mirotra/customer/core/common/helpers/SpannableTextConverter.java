/*
 * Converts an Android Spanned into a d_2 value by copying its plain text into a d_2.a_2 builder
 * and turning each recognised span into an entry over the same range. Alignment spans become s_2
 * entries added with builder.a. Bold, italic, underline and foreground-colour spans become z_2
 * entries added with builder.b, and other span types are dropped. The converter is reached only
 * through the singleton instance.
 */
package com.mirotra.customer.core.common.helpers;

import android.graphics.Typeface;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.AlignmentSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import g2.d_2;
import g2.s_2;
import g2.z_2;

import kotlin.jvm.internal.Intrinsics;

import l1.r1_2;

import l2.n_2;
import l2.p_2;

import r2.j_2;
import r2.k_2;
import r2.l_2;
import r2.q_2;

import t2.v_2;

public final class SpannableTextConverter {

    public static final SpannableTextConverter instance;
    public static final int defaultValue = 0;

    public final d_2 toAnnotatedString(Spanned html) {
        Intrinsics.checkNotNullParameter(html, "<this>");
        d_2.a_2 builder = new d_2.a_2(0, 1, null);
        // The builder receives html.toString(), so the span start and end offsets taken from html
        // index the same characters.
        builder.h(html.toString());

        // Requesting Object.class returns every span; overlapping or nested spans are each added
        // separately.
        Object[] spans = html.getSpans(0, html.length(),
                Object.class);
        Intrinsics.checkNotNullExpressionValue(spans, "getSpans(...)");

        for (Object span : spans) {
            int start = html.getSpanStart(span);
            int end = html.getSpanEnd(span);

            // Each alignment maps to its own j_2.b value, and any other alignment adds nothing.
            if (span instanceof AlignmentSpan) {
                Layout.Alignment alignment = ((AlignmentSpan) span).getAlignment();
                if (alignment != null) {
                    switch (alignment) {
                        case ALIGN_NORMAL:
                            // ALIGN_NORMAL uses j_2.b.f(); ALIGN_OPPOSITE and ALIGN_CENTER differ
                            // only in that first argument.
                            builder.a(new s_2(j_2.b.f(),
                                            l_2.b.a(), v_2.b.a(), q_2.c.a(),
                                            null, null, 0, 0,
                                            null, 496, null),
                                    start,
                                    end);
                            break;
                        case ALIGN_OPPOSITE:
                            builder.a(new s_2(j_2.b.b(),
                                            l_2.b.a(), v_2.b.a(), q_2.c.a(),
                                            null, null, 0, 0,
                                            null, 496, null),
                                    start,
                                    end);
                            break;
                        case ALIGN_CENTER:
                            builder.a(new s_2(j_2.b.a(),
                                            l_2.b.a(), v_2.b.a(), q_2.c.a(),
                                            null, null, 0, 0,
                                            null, 496, null),
                                    start,
                                    end);
                            break;
                    }
                }
            } else if (span instanceof StyleSpan) {
                int style = ((StyleSpan) span).getStyle();
                // BOLD passes p_2.b.a() as the third argument, ITALIC passes n_2.c(n_2.b.a()) as
                // the fourth, and BOLD_ITALIC passes both; any other style, such as NORMAL, adds
                // no entry.
                if (style != Typeface.BOLD) {
                    if (style != Typeface.ITALIC) {
                        if (style == Typeface.BOLD_ITALIC) {
                            builder.b(new z_2(0L, 0L,
                                            p_2.b.a(),
                                            n_2.c(n_2.b.a()),
                                            null, null, null, 0L, null,
                                            null, null, 0L, null, null, null, null, 65523, null),
                                    start,
                                    end);
                        }
                    } else {
                        builder.b(new z_2(0L, 0L,
                                        null,
                                        n_2.c(n_2.b.a()), null, null,
                                        null, 0L, null, null,
                                        null, 0L, null, null, null, null,
                                        65527, null),
                                start, end);
                    }
                } else {
                    builder.b(new z_2(0L, 0L,
                            p_2.b.a(),
                            null, null, null,
                            null, 0L, null, null,
                            null, 0L, null, null,
                            null, null, 65531, null), start, end);
                }
            } else if (span instanceof UnderlineSpan) {
                // Underline passes k_2.b.d() as the thirteenth argument.
                builder.b(new z_2(0L, 0L,
                        null, null, null,
                        null, null, 0L, null, null,
                        null, 0L, k_2.b.d(), null, null, null,
                        61439, null), start, end);
            } else if (span instanceof ForegroundColorSpan) {
                // The span's int colour goes through r1_2.b into the first argument.
                builder.b(new z_2(r1_2.b(((ForegroundColorSpan) span).getForegroundColor()),
                        0L, null, null, null,
                        null, null, 0L, null, null,
                        null, 0L, null, null, null, null,
                        65534, null), start, end);
            }
        }
        // Returns the value built from the text and all collected entries.
        return builder.i();
    }

    static {
        SpannableTextConverter r0 = new SpannableTextConverter();
        instance = r0;
    }

    private SpannableTextConverter() {
    }
}
