/*
 * Draws the confirm button's label: with a k0_2 scope, a composer and a change mask, it either
 * lets the composer skip or draws the all_button_confirm string in text_white through v2_2.b.
 * SmsResetPassViewComposables wraps the shared instance as confirmButtonContent.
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

final class ConfirmButtonLambda extends p_2 implements uk.q_2 {

    public static final ConfirmButtonLambda instance = new ConfirmButtonLambda();

    ConfirmButtonLambda() {
        super(3);
    }

    public final void renderConfirmButton(k0_2 Button, k_2 composer, int changed) {
        o_2.h(Button, "$this$Button");
        // Under mask 81, changed 16 or 18 reduces to 16 and can skip, while 80 reduces to 80 and
        // draws.
        if ((changed & 81) == 16 && composer.w()) {
            composer.D();
        } else {
            if (n_2.G()) {
                // Key 1396890408 equals the one given to a1.c_2.c for confirmButtonContent.
                n_2.S(1396890408, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$SmsResetPassViewKt.lambda-5.<anonymous> (SmsResetPassView.kt:379)");
            }

            String label = h_2.a(R.string.all_button_confirm, composer, 6);
            long textColor = b_2.a(R.color.text_white, composer, 6);
            v2_2.b(label, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (n_2.G()) {
                n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        renderConfirmButton((k0_2) scope, (k_2) composer, ((Number) changed).intValue());
        return t_2.a;
    }
}
