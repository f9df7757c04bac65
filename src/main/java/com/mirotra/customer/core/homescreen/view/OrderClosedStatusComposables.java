/*
 * Holds one instance and a static lambda, built once in the static block by passing
 * SendReviewButtonLambda.INSTANCE to a1.c_2.c under key 720061783, the same key
 * SendReviewButtonLambda passes to s0.n_2.S.
 */
package com.mirotra.customer.core.homescreen.view;

public final class OrderClosedStatusComposables {
    public static final OrderClosedStatusComposables INSTANCE;
    public static uk.q_2 sendReviewButtonLambda;

    static {
        OrderClosedStatusComposables orderClosedStatusComposables;
        orderClosedStatusComposables = new OrderClosedStatusComposables();
        INSTANCE = orderClosedStatusComposables;
        sendReviewButtonLambda = a1.c_2.c(720061783, false, SendReviewButtonLambda.INSTANCE);
    }

    public final uk.q_2 getSendReviewButtonLambda() {
        return sendReviewButtonLambda;
    }
}
