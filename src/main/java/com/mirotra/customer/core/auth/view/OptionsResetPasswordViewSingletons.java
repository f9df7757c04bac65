package com.mirotra.customer.core.auth.view;

import kotlin.jvm.functions.Function3;

// Holds the composable lambda instances used by the reset password options view.
public final class OptionsResetPasswordViewSingletons {

    public static final OptionsResetPasswordViewSingletons INSTANCE = new OptionsResetPasswordViewSingletons();

    /**
     * The key 407075683 must match the one traced in OptionsResetPasswordViewButtonLambda, or the
     * two stop describing the same group.
     */
    public static Function3 buttonLambda = a1.c_2.c(407075683, false, OptionsResetPasswordViewButtonLambda.INSTANCE);

    public final Function3 getButtonLambda() {
        return buttonLambda;
    }
}
