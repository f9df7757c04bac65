/*
 * Draws the back button's label: given a k0_2 scope, a composer and a change mask, it either lets
 * the composer skip the call or draws the back_button string in the text_white colour through
 * v2_2.b. SmsResetPassViewComposables wraps the shared instance as backButtonContent.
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

final class BackButtonLambda extends p_2 implements uk.q_2 {

    public static final BackButtonLambda instance = new BackButtonLambda();

    BackButtonLambda() {
        // The 3 matches the three parameters of invoke.
        super(3);
    }

    public final void renderBackButton(k0_2 Button, k_2 composer, int changed) {
        o_2.h(Button, "$this$Button");
        // 81 is binary 1010001, so only those bits are tested: changed 18 gives 16 and may skip,
        // while 17 gives 17 and always draws.
        if ((changed & 81) == 16 && composer.w()) {
            composer.D();
        } else {
            if (n_2.G()) {
                // This key is the same one SmsResetPassViewComposables gives a1.c_2.c for
                // backButtonContent.
                n_2.S(-749624143, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$SmsResetPassViewKt.lambda-4.<anonymous> (SmsResetPassView.kt:359)");
            }

            String label = h_2.a(R.string.back_button, composer, 6);
            long textColor = b_2.a(R.color.text_white, composer, 6);
            v2_2.b(label, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (n_2.G()) {
                n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        renderBackButton((k0_2) scope, (k_2) composer, ((Number) changed).intValue());
        return t_2.a;
    }

}
