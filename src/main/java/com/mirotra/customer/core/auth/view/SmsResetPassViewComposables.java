/*
 * Builds five content lambdas once at class initialization, each by passing a lambda's shared
 * instance to a1.c_2.c with that lambda's own trace key and false. Getters on the shared instance
 * return the static fields. The fields are public and not final, so assigning one changes what its
 * getter returns afterward.
 */
package com.mirotra.customer.core.auth.view;

import uk.p_2;
import uk.q_2;

// Composable lambdas shared by the SMS password reset view.
public final class SmsResetPassViewComposables {

    public static final SmsResetPassViewComposables instance = new SmsResetPassViewComposables();

    public static p_2 enterCodeHintContent =  a1.c_2.c(-398953592, false, EnterCodeHintLambda.instance);

    public static p_2 newPasswordHintContent  = a1.c_2.c(-1254480321, false, NewPasswordHintLambda.instance);

    public static p_2 repeatPasswordHintContent =  a1.c_2.c(906076224, false, RepeatPasswordHintLambda.instance);

    public static q_2 backButtonContent =  a1.c_2.c(-749624143, false, BackButtonLambda.instance);

    public static q_2 confirmButtonContent = a1.c_2.c(1396890408, false, ConfirmButtonLambda.instance);

    public final p_2 getEnterCodeHintContent() {
        return enterCodeHintContent;
    }

    public final p_2 getNewPasswordHintContent() {
        return newPasswordHintContent;
    }

    public final p_2 getRepeatPasswordHintContent() {
        return repeatPasswordHintContent;
    }

    public final q_2 getBackButtonContent() {
        return backButtonContent;
    }

    public final q_2 getConfirmButtonContent() {
        return confirmButtonContent;
    }
}
