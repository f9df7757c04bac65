/*
 * Builds three content lambdas once at class initialization, each by wrapping a lambda's shared
 * instance with a1.c_2.c, its trace key and false, and exposes them through getters on a shared
 * instance. The static fields are public and not final, so reassigning one changes what its getter
 * returns.
 */
package com.mirotra.customer.core.auth.view;

import uk.p_2;
import uk.q_2;

// Composable lambdas shared by the Telegram code entry view.
public final class TelegramCodeEntryViewComposables {

    public static final TelegramCodeEntryViewComposables instance = new TelegramCodeEntryViewComposables();

    public static q_2 telegramButtonContent =  a1.c_2.c(-680074986, false, TelegramButtonLambda.instance);

    public static p_2 codeEntryHintContent = a1.c_2.c(-335164612, false, CodeEntryHintLambda.instance);

    public static q_2 submitButtonContent = a1.c_2.c(-1212099611, false, SubmitButtonLambda.instance);

    public final q_2 getTelegramButtonContent() {
        return telegramButtonContent;
    }

    public final p_2 getCodeEntryHintContent() {
        return codeEntryHintContent;
    }

    public final q_2 getSubmitButtonContent() {
        return submitButtonContent;
    }

}
