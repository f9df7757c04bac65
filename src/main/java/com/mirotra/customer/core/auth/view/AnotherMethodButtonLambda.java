/*
 * Holds a single shared instance of a three-argument function. Unless the call is skipped, it
 * looks up the another_button_method_label string and the text_white color through the composer.
 * It passes both to v2_2.b together with w_2.f(14) and r2.k_2.b.d().
 * TelegramResetPassViewComposables wraps INSTANCE under key 260732086, the same key this class
 * passes to s0.n_2.S.
 */
package com.mirotra.customer.core.auth.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.t_2;

import l0.v2_2;

import t2.w_2;

import vk.p_2;

final class AnotherMethodButtonLambda extends p_2 implements uk.q_2 {
    public static final AnotherMethodButtonLambda INSTANCE = new AnotherMethodButtonLambda();

    public final void invoke(k0_2 rowScope, s0.k_2 composer, int changed) {
        // Skip recomposition when the inputs are unchanged
        if ((changed & 0x51) == 16 && composer.w()) {
            // Reached only when the 0x51 bits of changed equal exactly 16 and composer.w() is
            // true: for 16, 16 & 0x51 = 16, but for 17 the result is 17, so the body runs.
            composer.D();
        } else {
            // S and R sit behind the same s0.n_2.G() test, so they are called as a pair around the
            // body, with S first.
            if (s0.n_2.G()) {
                s0.n_2.S(260732086, changed, -1,
                        "com.mirotra.customer.core.auth.view.ComposableSingletons$TelegramResetPassViewKt.lambda-5.<anonymous> (TelegramResetPassView.kt:333)");
            }
            v2_2.b(d2.h_2.a(R.string.another_button_method_label, composer, 6), null,
                    d2.b_2.a(R.color.text_white, composer, 6), w_2.f(14), null, null, null, 0L, r2.k_2.b.d(), null, 0L,
                    0, false, 0, 0, null, null, composer, 100666368, 0, 130802);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
    }

    @Override
    public Object invoke(Object o, Object o1, Object o2) {
        // Bridges the untyped interface by casting each argument and unboxing the Number, so an
        // argument of the wrong type throws ClassCastException before any work is done.
        invoke((k0_2) o, (s0.k_2) o1, ((Number) o2).intValue());
        return t_2.a;
    }

    AnotherMethodButtonLambda() {
        // 3 matches the number of parameters the bridge invoke takes.
        super(3);
    }
}
