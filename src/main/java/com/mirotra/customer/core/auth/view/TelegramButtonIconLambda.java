/*
 * Holds a single shared instance of a three-argument function. When not skipped, it loads the
 * ic_telegram drawable through d2.e_2.d and hands it to h1_2.a with a modifier built from
 * t2.h_2.l(24). It then passes the label_button_telegram string to v2_2.b. Both calls take the
 * same p1_2.b.h() color. TelegramResetPassViewComposables wraps INSTANCE under key -1313322089,
 * the key this class gives s0.n_2.S.
 */
package com.mirotra.customer.core.auth.view;

import androidx.compose.foundation.layout.t_2;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.h1_2;
import l0.v2_2;

import l1.p1_2;

import vk.p_2;

final class TelegramButtonIconLambda extends p_2 implements uk.q_2 {
    public static final TelegramButtonIconLambda INSTANCE = new TelegramButtonIconLambda();

    public final void invoke(k0_2 rowScope, s0.k_2 composer, int changed) {
        // Skip recomposition when the inputs are unchanged
        if ((changed & 0x51) == 16 && composer.w()) {
            composer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(-1313322089, changed, -1,
                        "com.mirotra.customer.core.auth.view.ComposableSingletons$TelegramResetPassViewKt.lambda-1.<anonymous> (TelegramResetPassView.kt:162)");
            }
            o1.c_2 painter = d2.e_2.d(R.drawable.ic_telegram, composer, 6);
            androidx.compose.ui.e_2 modifier = t_2.n(androidx.compose.ui.e_2.a_5, t2.h_2.l(24));
            // One color value serves both the icon call and the text call, so changing it here
            // changes both.
            p1_2.a_2 colors = p1_2.b;
            // h1_2.a runs before v2_2.b, and the composer receives the two calls in this order.
            h1_2.a(painter, "", modifier, colors.h(), composer, 3512, 0);
            v2_2.b(d2.h_2.a(R.string.label_button_telegram, composer, 6), null, colors.h(), 0L, null, null, null, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        invoke((k0_2) o, (s0.k_2) o1, ((Number) o2).intValue());
        // Written as ik.t_2.a in full because the imported t_2 in this file is
        // androidx.compose.foundation.layout.t_2.
        return ik.t_2.a;
    }

    TelegramButtonIconLambda() {
        // 3 matches the three parameters of the bridge invoke.
        super(3);
    }
}
