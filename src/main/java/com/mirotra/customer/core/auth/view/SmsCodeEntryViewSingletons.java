/*
 * Wraps the hint and button lambdas once, at class initialization, under the same ids they pass to
 * n_2.S, and exposes the shared instances through getters.
 */
package com.mirotra.customer.core.auth.view;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Holds the composable lambda instances used by the SMS code entry view.
public final class SmsCodeEntryViewSingletons {

    public static final SmsCodeEntryViewSingletons INSTANCE = new SmsCodeEntryViewSingletons();

    /**
     * Not final, so reassigning it changes what getTextLambda returns to every later caller.
     */
    public static Function2 textLambda = a1.c_2.c(-1742613143, false, SmsCodeEntryViewTextLambda.INSTANCE);

    public static Function3 buttonLambda = a1.c_2.c(-1891759671, false, SmsCodeEntryViewButtonLambda.INSTANCE);

    public final Function2 getTextLambda() {
        return textLambda;
    }

    public final Function3 getButtonLambda() {
        return buttonLambda;
    }
}
