/*
 * Draws the Telegram button's content, unless the composer may skip. It draws an ic_telegram icon
 * sized by t_2.n with t2.h_2.l(24), followed by the label_button_telegram string, and both calls
 * receive colors.h(). TelegramCodeEntryViewComposables wraps the shared instance as
 * telegramButtonContent.
 */
package com.mirotra.customer.core.auth.view;

import androidx.compose.foundation.layout.t_2;
import androidx.compose.ui.e_2;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.h_2;

import l0.h1_2;
import l0.v2_2;

import l1.p1_2;

import s0.k_2;
import s0.n_2;

import vk.o_2;
import vk.p_2;

final class TelegramButtonLambda extends p_2 implements uk.q_2 {

    public static final TelegramButtonLambda instance = new TelegramButtonLambda();

    TelegramButtonLambda() {
        super(3);
    }

    public final void renderTelegramButton(k0_2 Button, k_2 composer, int changed) {
        o_2.h(Button, "$this$Button");
        // Uses the same mask-81 test as the other button lambdas: changed 16 qualifies for a skip,
        // while 17 does not.
        if ((changed & 81) == 16 && composer.w()) {
            composer.D();
        } else {
            if (n_2.G()) {
                n_2.S(-680074986, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$TelegramCodeEntryViewKt.lambda-1.<anonymous> (TelegramCodeEntryView.kt:156)");
            }

            // The icon call comes before the label call, and both read colors.h() from the single
            // p1_2.b value fetched below.
            o1.c_2 icon = d2.e_2.d(R.drawable.ic_telegram, composer, 6);
            e_2 iconModifier = t_2.n(e_2.a_5, t2.h_2.l(24));
            p1_2.a_2 colors = p1_2.b;
            h1_2.a(icon, "", iconModifier, colors.h(), composer, 3512, 0);
            String label = h_2.a(R.string.label_button_telegram, composer, 6);
            v2_2.b(label, null, colors.h(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066);
            if (n_2.G()) {
                n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object scope, Object composer, Object changed) {
        renderTelegramButton((k0_2) scope, (k_2) composer, ((Number) changed).intValue());
        return ik.t_2.a;
    }
}
