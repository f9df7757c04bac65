/*
 * Holds the name editor's three shared composable lambdas: the first-name hint, the name error
 * text for a lazy item, and the save button content. The hint has no receiver, so it is a
 * Function2. Each is created once at class load with the key its body traces under.
 */
package com.mirotra.customer.core.profile.View;

import a1.ComposableLambdaKt;

import uk.Function2;
import uk.Function3;

public final class EditNameViewSingletons {
    public static final EditNameViewSingletons INSTANCE = new EditNameViewSingletons();

    public static Function2 lambda1 = ComposableLambdaKt.composableLambdaInstance(-29473381, false, FirstNameHintContent.INSTANCE);

    public static Function3 lambda2 = ComposableLambdaKt.composableLambdaInstance(-950917092, false, NameErrorTextContent.INSTANCE);

    public static Function3 lambda3 = ComposableLambdaKt.composableLambdaInstance(1146165673, false, EditNameSaveButtonContent.INSTANCE);

    public final Function2 getLambda1() {
        return lambda1;
    }

    public final Function3 getLambda2() {
        return lambda2;
    }

    public final Function3 getLambda3() {
        return lambda3;
    }
}
