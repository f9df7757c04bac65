/*
 * Holds one shared wrapper built by a1.c_2.c from HomeScreenTopBarLambda1.INSTANCE, under the key
 * the lambda also passes to s0.n_2.S.
 */
package com.mirotra.customer.core.homescreen.view;

public final class HomeScreenTopBarSingletons {

    public static uk.p_2 lambda1 = a1.c_2.c(-78576051, false, HomeScreenTopBarLambda1.INSTANCE);

    public static final HomeScreenTopBarSingletons INSTANCE = new HomeScreenTopBarSingletons();

    public final uk.p_2 getLambda1() {
        return lambda1;
    }
}
