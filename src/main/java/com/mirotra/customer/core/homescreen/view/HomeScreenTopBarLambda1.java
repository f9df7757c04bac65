/*
 * Two-argument composable body that draws one icon through q0.d0_2.b. The icon comes from
 * o0.a_2.a(m0.b_2.a_2.a), has the content description "Navigation Icon" and is tinted
 * text_on_primary.
 */
package com.mirotra.customer.core.homescreen.view;

import com.yumasoft.ypos.sushiwhite.customer.R;

import q0.d0_2;

final class HomeScreenTopBarLambda1 extends vk.p_2 implements uk.p_2 {
    public static final HomeScreenTopBarLambda1 INSTANCE = new HomeScreenTopBarLambda1();

    HomeScreenTopBarLambda1() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((s0.k_2) obj, ((Number) obj2).intValue());
        return ik.t_2.a;
    }

    public final void invoke(s0.k_2 composer, int i) {
        // When the masked flags in i equal 2 and composer.w() is true, only composer.D() runs and
        // no icon is drawn.
        if ((i & 11) == 2 && composer.w()) {
            composer.D();
            return;
        }
        if (s0.n_2.G()) {
            s0.n_2.S(-78576051, i, -1, "com.mirotra.customer.core.homescreen.view.ComposableSingletons$HomeScreenTopBarKt.lambda-1.<anonymous> (HomeScreenTopBar.kt:163)");
        }
        long iconColor = d2.b_2.a(R.color.text_on_primary, composer, 6);
        d0_2.b(o0.a_2.a(m0.b_2.a_2.a), "Navigation Icon", null, iconColor, composer, 48, 4);
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
    }
}
