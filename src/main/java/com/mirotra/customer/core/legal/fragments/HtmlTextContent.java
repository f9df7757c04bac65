/*
 * Draws one HTML string as text. The string goes through androidx.core.text.b_2.a, then
 * SpannableTextConverter.toAnnotatedString, then into v2_2.c with a modifier built from 16 and the
 * text_on_primary color. LegalWebFragment.TextHtml creates one per call and hands it to k0.t_2.a.
 */
package com.mirotra.customer.core.legal.fragments;

import androidx.compose.foundation.layout.q_2;
import androidx.compose.ui.e_2;

import com.mirotra.customer.core.common.helpers.SpannableTextConverter;
import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.t_2;

import l0.v2_2;

import s0.k_2;
import s0.n_2;

import t2.h_2;

import vk.p_2;

final class HtmlTextContent
extends p_2
implements uk.p_2 {
    final String text;

    @Override
    public Object invoke(Object object, Object object2) {
        this.invoke((k_2) object, ((Number) object2).intValue());
        return t_2.a;
    }

    public final void invoke(k_2 composer, int changed) {
        // changed & 0xB keeps bits 0, 1 and 3, so the early return can happen for values such as 2
        // or 6 but never for 1 or 8.
        if ((changed & 0xB) == 2 && composer.w()) {
            composer.D();
            return;
        }
        if (n_2.G()) {
            n_2.S(-634653754, changed, -1, "com.mirotra.customer.core.legal.fragments.ShowLegalInfoFragment.TextHtml.<anonymous> (ShowLegalInfoFragment.kt:104)");
        }
        v2_2.c(SpannableTextConverter.instance.toAnnotatedString(androidx.core.text.b_2.a(this.text, 0, null, null)), q_2.i(e_2.a_5, h_2.l(16)), d2.b_2.a(R.color.text_on_primary, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, null, composer, 48, 0, 262136);
        if (n_2.G()) {
            n_2.R();
        }
    }

    HtmlTextContent(String string) {
        super(2);
        this.text = string;
    }
}
