/*
 * Draws the repeat-password field hint, or skips when allowed. The hint is the
 * repeat_password_hint string, coloured from text_white through p1_2.q with 0.5f and aligned with
 * j_2.b.a(). SmsResetPassViewComposables wraps the shared instance as repeatPasswordHintContent.
 * Apart from the string and the key, it matches NewPasswordHintLambda.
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

final class RepeatPasswordHintLambda extends p_2 implements uk.p_2 {

    public static final RepeatPasswordHintLambda instance = new RepeatPasswordHintLambda();

    RepeatPasswordHintLambda() {
        // 2 equals the parameter count of the untyped invoke.
        super(2);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        // The cast throws ClassCastException if changed is not a Number; otherwise ik.t_2.a is
        // returned whatever was drawn.
        invoke((k_2) composer, ((Number) changed).intValue());
        return ik.t_2.a;
    }

    public final void invoke(k_2 composer, int changed) {
        if ((changed & 11) == 2 && composer.w()) {
            composer.D();
        } else {
            if (n_2.G()) {
                n_2.S(906076224, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$SmsResetPassViewKt.lambda-3.<anonymous> (SmsResetPassView.kt:267)");
            }

            String hintText = h_2.a(R.string.repeat_password_hint, composer, 6);
            long hintColor = p1_2.q(b_2.a(R.color.text_white, composer, 6), 0.5f, 0, 0, 0, 14, null);
            int textAlign = j_2.b.a();
            v2_2.b(hintText, t_2.h(e_2.a_5, 0.0f, 1, null), hintColor, 0L, null, null, null, 0L, null, j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130552);
            if (n_2.G()) {
                n_2.R();
            }
        }
    }


}
