/*
 * A shared three-argument lambda for the send-review button text. invoke casts its arguments and
 * calls renderSendReviewButton, which passes the send_order_review string and the text_on_primary
 * colour to s1_2.a.
 */
package com.mirotra.customer.core.history.View;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.Unit;

import q0.s1_2;

import s0.n_2;

import uk.Function3;

import vk.Lambda;

final class ReviewOrderLambda1 extends Lambda implements Function3 {
    public static final ReviewOrderLambda1 INSTANCE = new ReviewOrderLambda1();

    ReviewOrderLambda1() {
        super(3);
    }

    @Override
    public Object invoke(Object button, Object composer, Object changed) {
        renderSendReviewButton((k0_2) button, (s0.k_2) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    public final void renderSendReviewButton(k0_2 buttonScope, s0.k_2 composer, int changed) {
        // 0x51 = 81 tests bits 0, 4 and 6, so only flags with bit 4 set and bits 0 and 6 clear,
        // such as 16, reach the w() check. A value of 17 gives 17 & 81 = 17 and always runs the
        // body.
        if ((changed & 0x51) == 16 && composer.w()) {
            composer.D();
        } else {
            // 1929154428 matches the key that ReviewOrderViewSingletons gives to a1.c_2.c.
            if (n_2.G()) {
                n_2.S(1929154428, changed, -1,
                        "com.mirotra.customer.core.history.View.ComposableSingletons$ReviewOrderViewKt.lambda-1.<anonymous> (ReviewOrderView.kt:302)");
            }
            s1_2.a(d2.h_2.a(R.string.send_order_review, composer, 6), null, d2.b_2.a(R.color.text_on_primary, composer, 6), 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (n_2.G()) {
                n_2.R();
            }
        }
    }
}
