/*
 * Holds the settings screen's two shared composable lambdas, the logout button content and the
 * delete-account text button content. Each is built once at class load under its trace key.
 */
package com.mirotra.customer.core.profile.View;

import a1.ComposableLambdaKt;

import uk.Function3;

public final class SettingsButtonSingletons {
    public static final SettingsButtonSingletons INSTANCE = new SettingsButtonSingletons();

    public static Function3 lambda1 = ComposableLambdaKt.composableLambdaInstance(750610789, false, LogoutButtonContent.INSTANCE);

    public static Function3 lambda2 = ComposableLambdaKt.composableLambdaInstance(-918057614, false, DeleteAccountTextButtonContent.INSTANCE);

    public final Function3 getLambda1() {
        return lambda1;
    }

    public final Function3 getLambda2() {
        return lambda2;
    }
}
