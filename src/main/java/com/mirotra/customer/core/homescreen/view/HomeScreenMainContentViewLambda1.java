/*
 * Three-argument composable body, wrapped by HomeScreenMainContentViewSingletons. Its only content
 * is a call to HomeScreenLoginViewKtKt.HomeScreenLoginView with the composer and 0.
 */
package com.mirotra.customer.core.homescreen.view;

final class HomeScreenMainContentViewLambda1 extends vk.p_2 implements uk.q_2 {
    public static final HomeScreenMainContentViewLambda1 INSTANCE = new HomeScreenMainContentViewLambda1();

    HomeScreenMainContentViewLambda1() {
        super(3);
    }

    @Override
    public Object invoke(Object obj, Object obj2, Object obj3) {
        invoke((c0.b_2) obj, (s0.k_2) obj2, ((Number) obj3).intValue());
        return ik.t_2.a;
    }

    public final void invoke(c0.b_2 item, s0.k_2 composer, int i) {
        vk.o_2.h(item, "$this$item");
        // When the masked flags in i equal 16 and composer.w() is true, only composer.D() runs and
        // the login view is not called.
        if ((i & 81) == 16 && composer.w()) {
            composer.D();
            return;
        }
        if (s0.n_2.G()) {
            s0.n_2.S(1328996582, i, -1, "com.mirotra.customer.core.homescreen.view.ComposableSingletons$HomeScreenMainContentViewKt.lambda-1.<anonymous> (HomeScreenMainContentView.kt:110)");
        }
        HomeScreenLoginViewKtKt.HomeScreenLoginView(composer, 0);
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
    }
}
