/*
 * Holds one shared wrapper built by a1.c_2.c from HomeScreenScanQrViewLambda1.INSTANCE, under the
 * key that lambda passes to s0.n_2.S.
 */
package com.mirotra.customer.core.homescreen.view;

public final class HomeScreenScanQrViewSingletons {

    public static uk.p_2 lambda1 = a1.c_2.c(-1043960098, false, HomeScreenScanQrViewLambda1.INSTANCE);

    public static final HomeScreenScanQrViewSingletons INSTANCE = new HomeScreenScanQrViewSingletons();

    public final uk.p_2 getLambda1() {
        return lambda1;
    }
}
