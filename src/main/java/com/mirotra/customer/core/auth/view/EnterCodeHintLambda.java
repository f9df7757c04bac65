/*
 * Draws the code-entry hint that SmsResetPassViewComposables wraps as enterCodeHintContent, unless
 * the composer permits a skip. The hint is the please_enter_the_code string in a text_white colour
 * adjusted by p1_2.q with 0.5f, aligned by j_2.b.a(). CodeEntryHintLambda draws the same text
 * under a different key.
 */
package com.mirotra.customer.core.auth.view;

import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.e_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.b_2;
import d2.h_2;

import l0.v2_2;

import l1.p1_2;

import r2.j_2;

import s0.k_2;
import s0.n_2;

import vk.p_2;

final class EnterCodeHintLambda extends p_2 implements uk.p_2 {

    public static final EnterCodeHintLambda instance = new EnterCodeHintLambda();

    EnterCodeHintLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((k_2) composer, ((Number) changed).intValue());
        return ik.t_2.a;
    }

    public final void invoke(k_2 composer, int changed) {
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 11) == 2 && composer.w()) {
            composer.D();
        } else {
            if (n_2.G()) {
                // Key -398953592 is the one used for enterCodeHintContent.
                n_2.S(-398953592, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$SmsResetPassViewKt.lambda-1.<anonymous> (SmsResetPassView.kt:165)");
            }

            String hintText = h_2.a(R.string.please_enter_the_code, composer, 6);
            long hintColor = p1_2.q(b_2.a(R.color.text_white, composer, 6), 0.5f, 0, 0, 0, 14, null);
            int textAlign = j_2.b.a();
            v2_2.b(hintText, t_2.h(e_2.a_5, 0.0f, 1, null), hintColor, 0L, null, null, null, 0L, null, j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130552);
            if (n_2.G()) {
                n_2.R();
            }
        }
    }

}
