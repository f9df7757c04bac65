/*
 * Holds one shared wrapper built by a1.c_2.c from HomeScreenPersonalPromoViewLambda1.INSTANCE,
 * using the key that the lambda also passes to s0.n_2.S.
 */
package com.mirotra.customer.core.homescreen.view;

public final class HomeScreenPersonalPromoViewSingletons {

    public static uk.q_2 lambda1 = a1.c_2.c(2019285399, false, HomeScreenPersonalPromoViewLambda1.INSTANCE);

    public static final HomeScreenPersonalPromoViewSingletons INSTANCE = new HomeScreenPersonalPromoViewSingletons();

    public final uk.q_2 getLambda1() {
        return lambda1;
    }
}
