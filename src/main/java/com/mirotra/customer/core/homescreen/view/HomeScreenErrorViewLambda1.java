/*
 * Three-argument composable body that shows the try_again string resource as text through v2_2.b
 * with every other argument left at null, zero or false. HomeScreenErrorViewSingletons wraps its
 * INSTANCE.
 */
package com.mirotra.customer.core.homescreen.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.v2_2;

final class HomeScreenErrorViewLambda1 extends vk.p_2 implements uk.q_2 {
    public static final HomeScreenErrorViewLambda1 INSTANCE = new HomeScreenErrorViewLambda1();

    HomeScreenErrorViewLambda1() {
        super(3);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((k0_2) obj, (s0.k_2) obj2, ((Number) obj3).intValue());
        return ik.t_2.a;
    }

    public final void invoke(k0_2 Button, s0.k_2 composer, int i) {
        vk.o_2.h(Button, "$this$Button");
        // When the masked flags in i equal 16 and composer.w() is true, only composer.D() runs and
        // no text is emitted.
        if ((i & 81) == 16 && composer.w()) {
            composer.D();
            return;
        }
        // The S call here and the R call at the end sit under the same s0.n_2.G() check, so they
        // run as a pair or not at all.
        if (s0.n_2.G()) {
            s0.n_2.S(-1689417855, i, -1, "com.mirotra.customer.core.homescreen.view.ComposableSingletons$HomeScreenErrorViewKt.lambda-1.<anonymous> (HomeScreenErrorView.kt:49)");
        }
        v2_2.b(d2.h_2.a(R.string.try_again, composer, 6), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
    }
}
