/*
 * Holds a single shared instance of a three-argument function. It looks up the reviewLabelSubmit
 * string and the text_white color through the composer. It passes them to v2_2.b with every other
 * argument left null, zero or false. TelegramResetPassViewComposables wraps INSTANCE under key
 * -851050650, equal to the key given to s0.n_2.S.
 */
package com.mirotra.customer.core.auth.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.t_2;

import l0.v2_2;

import vk.p_2;

final class TelegramResetSubmitButtonLambda extends p_2 implements uk.q_2 {
    public static final TelegramResetSubmitButtonLambda INSTANCE = new TelegramResetSubmitButtonLambda();

    public final void invoke(k0_2 rowScope, s0.k_2 composer, int changed) {
        // Skip recomposition when the inputs are unchanged
        if ((changed & 0x51) == 16 && composer.w()) {
            // For changed = 80, 80 & 0x51 = 16, so composer.w() decides; for 81 the result is 17
            // and the body runs.
            composer.D();
        } else {
            if (s0.n_2.G()) {
                // S is called with the key before the body and R after it, each only when
                // s0.n_2.G() is true.
                s0.n_2.S(-851050650, changed, -1,
                        "com.mirotra.customer.core.auth.view.ComposableSingletons$TelegramResetPassViewKt.lambda-7.<anonymous> (TelegramResetPassView.kt:406)");
            }
            v2_2.b(d2.h_2.a(R.string.reviewLabelSubmit, composer, 6), null, d2.b_2.a(R.color.text_white, composer, 6),
                    0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // Bridge that casts and unboxes the arguments, then always returns t_2.a.
        invoke((k0_2) o, (s0.k_2) o1, ((Number) o2).intValue());
        return t_2.a;
    }

    TelegramResetSubmitButtonLambda() {
        // 3 matches the three parameters of the bridge invoke.
        super(3);
    }
}
