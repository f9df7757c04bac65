package com.mirotra.customer.core.auth.view;

import kotlin.jvm.functions.Function3;

// Holds the composable lambda instances used by the confirm options view.
public final class ConfirmOptionsViewSingletons {

    /**
     * The single shared instance; the class keeps no state of its own, so callers can read the
     * lambda through it or through the static field.
     */
    public static final ConfirmOptionsViewSingletons INSTANCE = new ConfirmOptionsViewSingletons();

    /**
     * The key 517460489 must stay equal to the one passed to n_2.S in
     * ConfirmOptionsViewButtonLambda so both refer to the same composable group.
     */
    public static Function3 buttonLambda = a1.c_2.c(517460489, false, ConfirmOptionsViewButtonLambda.INSTANCE);

    public final Function3 getButtonLambda() {
        return buttonLambda;
    }
}
