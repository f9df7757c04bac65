/*
 * Builds two wrapped lambdas once, at class initialization, and exposes them through getters; each
 * wrap key equals the id its lambda passes to n_2.S.
 */
package com.mirotra.customer.core.auth.view;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Holds the composable lambda instances used by the phone call code entry view.
public final class PhoneCallCodeEntryViewSingletons {

    public static final PhoneCallCodeEntryViewSingletons INSTANCE = new PhoneCallCodeEntryViewSingletons();

    /**
     * The fields are static but not final, so a getter returns whatever value was last assigned.
     */
    public static Function2 textLambda = a1.c_2.c(-160936119, false, PhoneCallCodeEntryViewTextLambda.INSTANCE);

    public static Function3 buttonLambda = a1.c_2.c(838398889, false, PhoneCallCodeEntryViewButtonLambda.INSTANCE);

    public final Function2 getTextLambda() {
        return textLambda;
    }

    public final Function3 getButtonLambda() {
        return buttonLambda;
    }
}
