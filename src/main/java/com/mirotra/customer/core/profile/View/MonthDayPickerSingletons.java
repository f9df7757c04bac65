/*
 * Holds the month-day picker's one shared composable lambda, OkButtonContent, created at class
 * load under the key that content traces with.
 */
package com.mirotra.customer.core.profile.View;

import a1.ComposableLambdaKt;

import uk.Function3;

public final class MonthDayPickerSingletons {
    public static final MonthDayPickerSingletons INSTANCE = new MonthDayPickerSingletons();

    public static Function3 lambda1 = ComposableLambdaKt.composableLambdaInstance(-1107242651, false, OkButtonContent.INSTANCE);

    public final Function3 getLambda1() {
        return lambda1;
    }
}
