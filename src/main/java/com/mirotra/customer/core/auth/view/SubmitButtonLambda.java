/*
 * Draws the submit button's label: with a k0_2 scope, a composer and a change mask, it either lets
 * the composer skip or draws the reviewLabelSubmit string in text_white through v2_2.b.
 * TelegramCodeEntryViewComposables wraps the shared instance as submitButtonContent.
 */
package com.mirotra.customer.core.auth.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.b_2;
import d2.h_2;

import ik.t_2;

import l0.v2_2;

import s0.k_2;
import s0.n_2;

import vk.o_2;
import vk.p_2;

final class SubmitButtonLambda extends p_2 implements uk.q_2 {

    public static final SubmitButtonLambda instance = new SubmitButtonLambda();

    SubmitButtonLambda() {
        super(3);
    }

    public final void renderSubmitButton(k0_2 Button, k_2 composer, int changed) {
        o_2.h(Button, "$this$Button");
        // Mask 81 keeps bits 0, 4 and 6; skipping needs exactly bit 4 of those set, for example 16
        // or 18, plus composer.w() returning true.
        if ((changed & 81) == 16 && composer.w()) {
            composer.D();
        } else {
            if (n_2.G()) {
                // Same key as the a1.c_2.c call for submitButtonContent.
                n_2.S(-1212099611, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$TelegramCodeEntryViewKt.lambda-3.<anonymous> (TelegramCodeEntryView.kt:292)");
            }

            String label = h_2.a(R.string.reviewLabelSubmit, composer, 6);
            long textColor = b_2.a(R.color.text_white, composer, 6);
            v2_2.b(label, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (n_2.G()) {
                n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        renderSubmitButton((k0_2) scope, (k_2) composer, ((Number) changed).intValue());
        return t_2.a;
    }
}
