/*
 * Holds the two shared composable lambdas of the addresses button view. Each is created once when
 * the class loads, and its getter returns it unchanged.
 */
package com.mirotra.customer.core.profile.View;

import a1.ComposableLambdaKt;

import uk.Function3;

public final class AddressesButtonSingletons {
    public static final AddressesButtonSingletons INSTANCE = new AddressesButtonSingletons();

    /**
     * The key here equals the trace key inside AddressesEmptyTextContent, so keep the two in step.
     */
    public static Function3 lambda1 = ComposableLambdaKt.composableLambdaInstance(270007854, false, AddressesEmptyTextContent.INSTANCE);

    public static Function3 lambda2 = ComposableLambdaKt.composableLambdaInstance(1395645475, false, NewAddressButtonLabel.INSTANCE);

    public final Function3 getLambda1() {
        return lambda1;
    }

    public final Function3 getLambda2() {
        return lambda2;
    }
}
