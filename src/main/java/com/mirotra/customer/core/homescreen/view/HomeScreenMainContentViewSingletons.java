/*
 * Holds one shared wrapper built by a1.c_2.c from HomeScreenMainContentViewLambda1.INSTANCE, with
 * the key that the lambda passes to s0.n_2.S.
 */
package com.mirotra.customer.core.homescreen.view;

public final class HomeScreenMainContentViewSingletons {

    public static uk.q_2 lambda1 = a1.c_2.c(1328996582, false, HomeScreenMainContentViewLambda1.INSTANCE);

    public static final HomeScreenMainContentViewSingletons INSTANCE = new HomeScreenMainContentViewSingletons();

    public final uk.q_2 getLambda1() {
        return lambda1;
    }
}
