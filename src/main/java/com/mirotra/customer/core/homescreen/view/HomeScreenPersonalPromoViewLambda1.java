/*
 * Three-argument composable body. Given a non-null t3_2, it draws it through w.u_2.b at size 68
 * with a modifier from i1.e_2.a and h0.g_2.c(t2.h_2.l(10)). Given null, it draws the
 * ic_gift_for_order drawable at size 68, tinted text_on_primary.
 */
package com.mirotra.customer.core.homescreen.view;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.h1_2;

import l1.t3_2;

final class HomeScreenPersonalPromoViewLambda1 extends vk.p_2 implements uk.q_2 {
    public static final HomeScreenPersonalPromoViewLambda1 INSTANCE = new HomeScreenPersonalPromoViewLambda1();

    HomeScreenPersonalPromoViewLambda1() {
        super(3);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        renderPromoImage((t3_2) obj, (s0.k_2) obj2, ((Number) obj3).intValue());
        return ik.t_2.a;
    }

    public final void renderPromoImage(t3_2 bitmap, s0.k_2 composer, int i) {
        // Unlike the other bodies in this package, this one has no skip check on i, so every call
        // goes through one of the two branches below.
        if (s0.n_2.G()) {
            s0.n_2.S(2019285399, i, -1, "com.mirotra.customer.core.homescreen.view.ComposableSingletons$HomeScreenPersonalPromoViewKt.lambda-1.<anonymous> (HomeScreenPersonalPromoView.kt:474)");
        }
        if (bitmap != null) {
            // Each branch opens its own composer.e group with a different key and closes it with
            // composer.O before leaving the branch.
            composer.e(323190453);
            w.u_2.b(bitmap, null, i1.e_2.a(androidx.compose.foundation.layout.t_2.n(androidx.compose.ui.e_2.a_5, t2.h_2.l(68)), h0.g_2.c(t2.h_2.l(10))), null, y1.f_2.a.a(), 0.0f, null, 0, composer, 24632, 232);
            composer.O();
        } else {
            composer.e(323628917);
            h1_2.a(d2.e_2.d(R.drawable.ic_gift_for_order, composer, 6), "Gift Icon", androidx.compose.foundation.layout.t_2.n(androidx.compose.ui.e_2.a_5, t2.h_2.l(68)), d2.b_2.a(R.color.text_on_primary, composer, 6), composer, 440, 0);
            composer.O();
        }
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
    }
}
