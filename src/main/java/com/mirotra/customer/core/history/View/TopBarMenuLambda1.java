/*
 * A shared two-argument lambda that calls d0_2.b with the image from o0.a_2.a, the description
 * "Menu" and the background_secondary colour. The Object overload casts and unboxes its arguments
 * before delegating.
 */
package com.mirotra.customer.core.history.View;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.Unit;

import q0.d0_2;

import s0.n_2;

import uk.Function2;

import vk.Lambda;

final class TopBarMenuLambda1 extends Lambda implements Function2 {
    public static final TopBarMenuLambda1 INSTANCE = new TopBarMenuLambda1();

    TopBarMenuLambda1() {
        super(2);
    }

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((s0.k_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void invoke(s0.k_2 composer, int changed) {
        // 0xb = 11 tests bits 0, 1 and 3, so 2 or 6 reach the w() check, while 3 gives 3 & 11 = 3
        // and always runs the call.
        if ((changed & 0xb) == 2 && composer.w()) {
            composer.D();
        } else {
            if (n_2.G()) {
                // -1774259091 matches the key that TopBarViewSingletons gives to a1.c_2.c.
                n_2.S(-1774259091, changed, -1, "com.mirotra.customer.core.history.View.ComposableSingletons$TopBarViewKt.lambda-1.<anonymous> (TopBarView.kt:51)");
            }
            d0_2.b(o0.a_2.a(m0.b_2.a_2.a), "Menu", null, d2.b_2.a(R.color.background_secondary, composer, 6), composer, 48, 4);
            if (n_2.G()) {
                n_2.R();
            }
        }
    }
}
