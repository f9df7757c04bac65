/*
 * Holds one shared wrapper built by a1.c_2.c from HomeScreenLoginViewLambda1.INSTANCE, under the
 * key that lambda passes to s0.n_2.S.
 */
package com.mirotra.customer.core.homescreen.view;

public final class HomeScreenLoginViewSingletons {

    public static uk.p_2 lambda1 = a1.c_2.c(-437246817, false, HomeScreenLoginViewLambda1.INSTANCE);

    public static final HomeScreenLoginViewSingletons INSTANCE = new HomeScreenLoginViewSingletons();

    public final uk.p_2 getLambda1() {
        return lambda1;
    }
}
