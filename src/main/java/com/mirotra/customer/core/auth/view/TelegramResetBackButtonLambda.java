/*
 * Holds a single shared instance of a three-argument function. It looks up the back_button string
 * and the text_white color through the composer. It passes them to v2_2.b, with the other
 * arguments left null, zero or false. TelegramResetPassViewComposables wraps INSTANCE under key
 * -1634163061, the key passed to s0.n_2.S.
 */
package com.mirotra.customer.core.auth.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.t_2;

import l0.v2_2;

import vk.p_2;

final class TelegramResetBackButtonLambda extends p_2 implements uk.q_2 {
    public static final TelegramResetBackButtonLambda INSTANCE = new TelegramResetBackButtonLambda();

    public final void invoke(k0_2 rowScope, s0.k_2 composer, int changed) {
        // Skip recomposition when the inputs are unchanged
        if ((changed & 0x51) == 16 && composer.w()) {
            // Taken only if changed & 0x51 equals 16 and composer.w() is true; for changed = 0, 0
            // & 0x51 = 0, so the body runs.
            composer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(-1634163061, changed, -1,
                        "com.mirotra.customer.core.auth.view.ComposableSingletons$TelegramResetPassViewKt.lambda-6.<anonymous> (TelegramResetPassView.kt:382)");
            }
            // Has the same v2_2.b call shape as TelegramResetSubmitButtonLambda; only the string
            // resource differs.
            v2_2.b(d2.h_2.a(R.string.back_button, composer, 6), null, d2.b_2.a(R.color.text_white, composer, 6), 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // Casts and unboxes the three arguments, so a wrong type fails with ClassCastException,
        // then returns t_2.a.
        invoke((k0_2) o, (s0.k_2) o1, ((Number) o2).intValue());
        return t_2.a;
    }

    TelegramResetBackButtonLambda() {
        // 3 matches the parameter count of the bridge invoke.
        super(3);
    }
}
