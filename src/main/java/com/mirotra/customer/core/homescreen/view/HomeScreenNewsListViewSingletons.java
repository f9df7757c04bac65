/*
 * Holds one shared wrapper built by a1.c_2.c from HomeScreenNewsListViewLambda1.INSTANCE, under
 * the key the lambda also passes to s0.n_2.S.
 */
package com.mirotra.customer.core.homescreen.view;

public final class HomeScreenNewsListViewSingletons {

    public static uk.p_2 lambda1 = a1.c_2.c(-1859201098, false, HomeScreenNewsListViewLambda1.INSTANCE);

    public static final HomeScreenNewsListViewSingletons INSTANCE = new HomeScreenNewsListViewSingletons();

    public final uk.p_2 getLambda1() {
        return lambda1;
    }
}
