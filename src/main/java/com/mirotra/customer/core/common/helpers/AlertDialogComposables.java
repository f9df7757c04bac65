/*
 * Holds five dialog building blocks as shared composable lambdas, which other code reads through
 * the Instance getters. The static initializer wraps each singleton lambda class with
 * ComposableLambdaKt.composableLambdaInstance: OkButtonLambda, ContentLambda, CancelButtonLambda,
 * InverseOkButtonLambda and AreYouSureLambda. Two of the wrappers take a composer and changed
 * flags, and three also take a RowScope receiver.
 */
package com.mirotra.customer.core.common.helpers;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class AlertDialogComposables {
    public static final AlertDialogComposables Instance;
    public static Function3 okButtonLambda;
    public static Function2 contentLambda;
    public static Function3 cancelButtonLambda;
    public static Function3 inverseOkButtonLambda;
    public static Function2 areYouSureLambda;

    public final Function3 getOkButtonLambda() {
        return okButtonLambda;
    }

    public final Function2 getContentLambda() {
        return contentLambda;
    }

    public final Function3 getCancelButtonLambda() {
        return cancelButtonLambda;
    }

    public final Function3 getInverseOkButtonLambda() {
        return inverseOkButtonLambda;
    }

    public final Function2 getAreYouSureLambda() {
        return areYouSureLambda;
    }

    static {
        Instance = new AlertDialogComposables();
        // Each wrapper key matches the key the wrapped class passes to traceEventStart, such as
        // 792625581 here and in OkButtonLambda. Every wrapper gets the same false argument.
        okButtonLambda = ComposableLambdaKt.composableLambdaInstance(792625581, false, OkButtonLambda.instance);
        contentLambda = ComposableLambdaKt.composableLambdaInstance(1344692055, false, ContentLambda.instance);
        cancelButtonLambda = ComposableLambdaKt.composableLambdaInstance(1487175737, false, CancelButtonLambda.instance);
        inverseOkButtonLambda = ComposableLambdaKt.composableLambdaInstance(-257456286, false, InverseOkButtonLambda.instance);
        areYouSureLambda = ComposableLambdaKt.composableLambdaInstance(712493162, false, AreYouSureLambda.instance);
    }
}
