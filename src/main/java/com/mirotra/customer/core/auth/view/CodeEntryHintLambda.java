/*
 * Draws the code-entry hint, or lets the composer skip when allowed. The hint is the
 * please_enter_the_code string, coloured from text_white through p1_2.q with 0.5f, with a modifier
 * built from e_2.a_5 and an alignment taken from j_2.b.a(). TelegramCodeEntryViewComposables wraps
 * the shared instance as codeEntryHintContent.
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

final class CodeEntryHintLambda extends p_2 implements uk.p_2 {

    public static final CodeEntryHintLambda instance = new CodeEntryHintLambda();

    CodeEntryHintLambda() {
        super(2);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((k_2) composer, ((Number) changed).intValue());
        return ik.t_2.a;
    }

    public final void invoke(k_2 composer, int changed) {
        // 11 is binary 1011: changed 6 gives 2 and may skip, while 3 gives 3 and always draws.
        if ((changed & 11) == 2 && composer.w()) {
            composer.D();
        } else {
            if (n_2.G()) {
                // The key matches the one TelegramCodeEntryViewComposables uses for
                // codeEntryHintContent.
                n_2.S(-335164612, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$TelegramCodeEntryViewKt.lambda-2.<anonymous> (TelegramCodeEntryView.kt:177)");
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
