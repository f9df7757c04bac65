/*
 * Two-argument singleton content that draws the fixed search hint literal in the text_color_hint
 * colour resource, resolved through d2.b_2.a. It is reached through
 * SbpPaymentViewComposables.lambda1.
 */
package com.mirotra.customer.core.payment.injection.views;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.t_2;

import l0.v2_2;

import s0.k_2;
import s0.n_2;

import vk.p_2;

/* compiled from: SbpPaymentView.kt */
final class SearchHintComposable extends p_2 implements uk.p_2 {
    public static final SearchHintComposable INSTANCE = new SearchHintComposable();

    SearchHintComposable() {
        // 2 matches the composer and flags arguments of invoke.
        super(2);
    }

    @Override // uk.p_2
    public Object invoke(Object obj, Object obj2) {
        invoke((k_2) obj, ((Number) obj2).intValue());
        return t_2.a;
    }

    public final void invoke(k_2 composer, int i) {
        // Here the mask is 11 and the skip value 2. With i = 2, 2 & 11 = 2, so a true composer.w()
        // leads to composer.D(). With i = 3, 3 & 11 = 3, so the hint is drawn.
        if ((i & 11) != 2 || !composer.w()) {
            if (n_2.G()) {
                n_2.S(206330627, i, -1, "com.mirotra.customer.core.payment.injection.views.ComposableSingletons$SbpPaymentViewKt.lambda-1.<anonymous> (SbpPaymentView.kt:79)");
            }
            v2_2.b("Поиск", null, d2.b_2.a(R.color.text_color_hint, composer, 6), 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 6, 0, 131066);
            if (n_2.G()) {
                n_2.R();
                return;
            }
            return;
        }
        composer.D();
    }
}
