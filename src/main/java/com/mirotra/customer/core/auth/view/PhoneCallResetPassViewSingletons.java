/*
 * Wraps five stateless lambdas once, at class initialization, and hands them out through getters:
 * three two-parameter hint lambdas and two three-parameter button lambdas. Each wrap key equals
 * the id that lambda passes to n_2.S.
 */
package com.mirotra.customer.core.auth.view;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Holds the composable lambda instances used by the phone call password reset view.
public final class PhoneCallResetPassViewSingletons {

    public static final PhoneCallResetPassViewSingletons INSTANCE = new PhoneCallResetPassViewSingletons();

    /**
     * Static fields initialize in textual order after INSTANCE; none is final, so a later
     * assignment would change what the getters return.
     */
    public static Function2 codeHintLambda = a1.c_2.c(-1516720761, false, PhoneCallResetPassViewCodeHintLambda.INSTANCE);

    public static Function2 newPasswordLambda = a1.c_2.c(-1712137858, false, PhoneCallResetPassViewNewPasswordLambda.INSTANCE);

    public static Function2 repeatPasswordLambda = a1.c_2.c(-79240129, false, PhoneCallResetPassViewRepeatPasswordLambda.INSTANCE);

    public static Function3 backButtonLambda = a1.c_2.c(631393648, false, PhoneCallResetPassViewBackButtonLambda.INSTANCE);

    public static Function3 confirmButtonLambda = a1.c_2.c(1753926951, false, PhoneCallResetPassViewConfirmButtonLambda.INSTANCE);

    /**
     * Returns the static field's reference itself, so every caller shares one wrapped instance.
     */
    public final Function2 getCodeHintLambda() {
        return codeHintLambda;
    }

    public final Function2 getNewPasswordLambda() {
        return newPasswordLambda;
    }

    public final Function2 getRepeatPasswordLambda() {
        return repeatPasswordLambda;
    }

    public final Function3 getBackButtonLambda() {
        return backButtonLambda;
    }

    public final Function3 getConfirmButtonLambda() {
        return confirmButtonLambda;
    }
}
