/*
 * Holds a single shared instance of a two-argument function. It looks up the repeat_password_hint
 * string and derives a color from text_white through p1_2.q with 0.5F. It passes both to v2_2.b
 * with the r2.j_2.h value and a modifier from androidx.compose.foundation.layout.t_2.h.
 * TelegramResetPassViewComposables wraps INSTANCE under key -162514827, the same key passed to
 * s0.n_2.S.
 */
package com.mirotra.customer.core.auth.view;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.t_2;

import l0.v2_2;

import l1.p1_2;

import vk.p_2;

final class TelegramResetRepeatPasswordHintLambda extends p_2 implements uk.p_2 {
    public static final TelegramResetRepeatPasswordHintLambda INSTANCE = new TelegramResetRepeatPasswordHintLambda();

    @Override
    public Object invoke(Object o, Object o1) {
        // Casts the composer and unboxes the Number before delegating; a non-Number second
        // argument throws ClassCastException.
        invoke((s0.k_2) o, ((Number) o1).intValue());
        return t_2.a;
    }

    public final void invoke(s0.k_2 composer, int changed) {
        // Skip recomposition when the inputs are unchanged
        if ((changed & 0xb) == 2 && composer.w()) {
            // Reached only when changed & 0xb equals 2 and composer.w() is true; changed = 6 gives
            // 6 & 0xb = 2 and may skip.
            composer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(-162514827, changed, -1,
                        "com.mirotra.customer.core.auth.view.ComposableSingletons$TelegramResetPassViewKt.lambda-4.<anonymous> (TelegramResetPassView.kt:286)");
            }
            String text = d2.h_2.a(R.string.repeat_password_hint, composer, 6);
            // Computed on every pass that is not skipped, just before the single v2_2.b call.
            long color = p1_2.q(d2.b_2.a(R.color.text_white, composer, 6), 0.5F, 0.0F, 0.0F, 0.0F, 14, null);
            int textAlign = r2.j_2.b.a();
            // This call is identical to the one in TelegramResetNewPasswordHintLambda except for
            // the string resource.
            v2_2.b(text, androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.e_2.a_5, 0.0F, 1, null), color,
                    0L, null, null, null, 0L, null, r2.j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, composer, 48, 0,
                    130552);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
    }

    TelegramResetRepeatPasswordHintLambda() {
        // 2 matches the bridge invoke's two parameters.
        super(2);
    }
}
