/*
 * Holds the lambda built once by a1.c_2.c from TopBarMenuLambda1.INSTANCE with key -1774259091 and
 * false. getLambda1 returns that static field.
 */
package com.mirotra.customer.core.history.View;

import uk.Function2;

public final class TopBarViewSingletons {
    public static final TopBarViewSingletons INSTANCE = new TopBarViewSingletons();

    public static Function2 lambda1 = a1.c_2.c(-1774259091, false, TopBarMenuLambda1.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
