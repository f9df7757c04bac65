/*
 * Two-argument composable body that draws the homescreen_news string as one line of text. The text
 * uses size t2.w_2.f(10), the weight from l2.p_2.b.f() and the text_on_background_secondary
 * colour, with padding built from t2.h_2.l values 8, 4, 8 and 4.
 */
package com.mirotra.customer.core.homescreen.view;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.v2_2;

final class HomeScreenNewsListViewLambda1 extends vk.p_2 implements uk.p_2 {
    public static final HomeScreenNewsListViewLambda1 INSTANCE = new HomeScreenNewsListViewLambda1();

    HomeScreenNewsListViewLambda1() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((s0.k_2) obj, ((Number) obj2).intValue());
        return ik.t_2.a;
    }

    public final void invoke(s0.k_2 composer, int i) {
        // When the masked flags in i equal 2 and composer.w() is true, only composer.D() runs and
        // the label is not drawn.
        if ((i & 11) == 2 && composer.w()) {
            composer.D();
            return;
        }
        // The S call here pairs with the R call at the end; both depend on the same s0.n_2.G()
        // check.
        if (s0.n_2.G()) {
            s0.n_2.S(-1859201098, i, -1, "com.mirotra.customer.core.homescreen.view.ComposableSingletons$HomeScreenNewsListViewKt.lambda-1.<anonymous> (HomeScreenNewsListView.kt:131)");
        }
        String label = d2.h_2.a(R.string.homescreen_news, composer, 6);
        long fontSize = t2.w_2.f(10);
        l2.p_2 fontWeight = l2.p_2.b.f();
        v2_2.b(label, androidx.compose.foundation.layout.q_2.l(androidx.compose.ui.e_2.a_5, t2.h_2.l(8), t2.h_2.l(4), t2.h_2.l(8), t2.h_2.l(4)), d2.b_2.a(R.color.text_on_background_secondary, composer, 6), fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131024);
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
    }
}
