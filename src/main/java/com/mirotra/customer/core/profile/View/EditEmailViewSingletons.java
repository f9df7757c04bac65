/*
 * Holds the email editor's one shared composable lambda, the save button content, created once at
 * class load under the same key that content traces with.
 */
package com.mirotra.customer.core.profile.View;

import a1.ComposableLambdaKt;

import uk.Function3;

public final class EditEmailViewSingletons {
    public static final EditEmailViewSingletons INSTANCE = new EditEmailViewSingletons();

    public static Function3 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1597393016, false, EditEmailSaveButtonContent.INSTANCE);

    public final Function3 getLambda1() {
        return lambda1;
    }
}
