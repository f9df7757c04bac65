/*
 * Holds one shared wrapper, built once by a1.c_2.c from HomeScreenErrorViewLambda1.INSTANCE. It
 * uses the key that the lambda also passes to s0.n_2.S.
 */
package com.mirotra.customer.core.homescreen.view;

public final class HomeScreenErrorViewSingletons {

    public static uk.q_2 lambda1 = a1.c_2.c(-1689417855, false, HomeScreenErrorViewLambda1.INSTANCE);

    public static final HomeScreenErrorViewSingletons INSTANCE = new HomeScreenErrorViewSingletons();

    public final uk.q_2 getLambda1() {
        return lambda1;
    }
}
