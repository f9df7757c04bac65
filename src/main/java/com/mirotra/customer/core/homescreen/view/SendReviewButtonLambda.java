/*
 * A three-argument function object, reached through INSTANCE, whose content method draws the
 * send_order_review string in the text_on_primary colour through s1_2.a. invoke only casts its
 * arguments to k0_2, the composer and an int before calling content.
 */
package com.mirotra.customer.core.homescreen.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import q0.s1_2;

final class SendReviewButtonLambda extends vk.p_2 implements uk.q_2 {
    public static final SendReviewButtonLambda INSTANCE;

    static {
        INSTANCE = new SendReviewButtonLambda();
    }

    SendReviewButtonLambda() {
        super(3);
    }

    @Override
    public Object invoke(Object p0, Object p1, Object p2) {
        content((k0_2) p0, (s0.k_2) p1, ((Number) p2).intValue());
        return ik.t_2.a;
    }

    public final void content(k0_2 $this$Button, s0.k_2 $composer, int $changed) {
        vk.o_2.h($this$Button, "$this$Button");
        // Example: $changed 16 gives 16 & 0x51 = 16, so D() is called when w() is true. $changed
        // 17 gives 17, and the text is drawn.
        if (($changed & 0x51) != 16 || !$composer.w()) {
            if (s0.n_2.G()) {
                s0.n_2.S(720061783, $changed, -1, "com.mirotra.customer.core.homescreen.view.ComposableSingletons$OrderClosedStatusViewKt.lambda-1.<anonymous> (OrderClosedStatusView.kt:364)");
            }
            s1_2.a(d2.h_2.a(R.string.send_order_review, $composer, 6), null, d2.b_2.a(R.color.text_on_primary, $composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, $composer, 0, 0, 0x1FFFA);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
            return;
        }
        $composer.D();
        return;
    }
}
