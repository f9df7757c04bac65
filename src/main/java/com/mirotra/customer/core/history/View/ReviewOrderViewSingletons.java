/*
 * Holds the lambda built once by a1.c_2.c from ReviewOrderLambda1.INSTANCE with key 1929154428 and
 * false. getLambda1 returns that static field.
 */
package com.mirotra.customer.core.history.View;

import uk.Function3;

public final class ReviewOrderViewSingletons {
    public static final ReviewOrderViewSingletons INSTANCE = new ReviewOrderViewSingletons();

    public static Function3 lambda1 = a1.c_2.c(1929154428, false, ReviewOrderLambda1.INSTANCE);

    public final Function3 getLambda1() {
        return lambda1;
    }
}
