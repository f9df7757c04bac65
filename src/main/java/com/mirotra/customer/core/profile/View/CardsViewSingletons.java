/*
 * Holds the cards view's one shared composable lambda, DeleteAccountIconContent, wrapped once at
 * class load under the key it traces with.
 */
package com.mirotra.customer.core.profile.View;

import a1.ComposableLambdaKt;

import uk.Function2;

public final class CardsViewSingletons {
    public static final CardsViewSingletons INSTANCE = new CardsViewSingletons();

    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(1177137027, false, DeleteAccountIconContent.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }
}
