/*
 * Builds seven static wrappers once, at class initialization, by passing each single-instance
 * class with its key and false to a1.c_2.c. It exposes the wrappers through getters on INSTANCE.
 * Four fields hold uk.q_2 three-argument functions and three hold p_2 two-argument ones. Each key
 * equals the one that class passes to s0.n_2.S, so the two must be changed together.
 */
package com.mirotra.customer.core.auth.view;

import uk.p_2;

/**
 * Composable lambdas shared by the Telegram password reset screen.
 */
public final class TelegramResetPassViewComposables {
    /**
     * Static initializers run in textual order, so INSTANCE is created before the wrappers, and
     * none of the wrappers refers to it.
     */
    public static final TelegramResetPassViewComposables INSTANCE = new TelegramResetPassViewComposables();
    /**
     * These fields are public, static and not final, so any code can reassign them, and the
     * getters then return the new value.
     */
    public static uk.q_2 telegramButtonIconLambda = a1.c_2.c(-1313322089, false, TelegramButtonIconLambda.INSTANCE);
    public static p_2 pleaseEnterCodeLambda = a1.c_2.c(-404377667, false, PleaseEnterCodeLambda.INSTANCE);
    public static p_2 newPasswordHintLambda = a1.c_2.c(-384426508, false, TelegramResetNewPasswordHintLambda.INSTANCE);
    public static p_2 repeatPasswordHintLambda = a1.c_2.c(-162514827, false, TelegramResetRepeatPasswordHintLambda.INSTANCE);
    public static uk.q_2 anotherMethodButtonLambda = a1.c_2.c(260732086, false, AnotherMethodButtonLambda.INSTANCE);
    public static uk.q_2 backButtonLambda = a1.c_2.c(-1634163061, false, TelegramResetBackButtonLambda.INSTANCE);
    /**
     * Reading any field first initializes this class, which in turn initializes each wrapped class
     * to obtain its INSTANCE.
     */
    public static uk.q_2 submitButtonLambda = a1.c_2.c(-851050650, false, TelegramResetSubmitButtonLambda.INSTANCE);

    /**
     * Getters are instance methods but read static fields, so every instance returns the same
     * values.
     */
    public final uk.q_2 getTelegramButtonIconLambda() {
        return telegramButtonIconLambda;
    }

    public final p_2 getPleaseEnterCodeLambda() {
        return pleaseEnterCodeLambda;
    }

    public final p_2 getNewPasswordHintLambda() {
        return newPasswordHintLambda;
    }

    public final p_2 getRepeatPasswordHintLambda() {
        return repeatPasswordHintLambda;
    }

    public final uk.q_2 getAnotherMethodButtonLambda() {
        return anotherMethodButtonLambda;
    }

    public final uk.q_2 getBackButtonLambda() {
        return backButtonLambda;
    }

    public final uk.q_2 getSubmitButtonLambda() {
        return submitButtonLambda;
    }
}
