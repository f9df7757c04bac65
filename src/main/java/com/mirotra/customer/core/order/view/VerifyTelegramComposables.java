/*
 * Supplies three composable lambdas: a button label with a drawable and text, a centred line from
 * R.string.verification_code, and a submit label from R.string.reviewLabelSubmit. a1.c_2.c wraps
 * each singleton body once at class load, stores it in a public static field and returns it from a
 * getter. Each body checks whether to skip, optionally traces with s0.n_2.S under the same key it
 * was wrapped with, makes its resource and v2_2.b calls, and closes with R. No state is shared
 * between bodies beyond these static fields.
 */
package com.mirotra.customer.core.order.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.h1_2;
import l0.v2_2;

import l1.p1_2;

public final class VerifyTelegramComposables {
    public static final VerifyTelegramComposables INSTANCE = new VerifyTelegramComposables();
    /**
     * The keys 736486189, -365094957 and -1121027731 each recur in the matching body's s0.n_2.S
     * call; edit them in pairs.
     */
    public static uk.q_2 telegramButtonLambda = a1.c_2.c(736486189, false, TelegramButtonLabel.INSTANCE);
    public static uk.p_2 verificationCodeLambda = a1.c_2.c(-365094957, false, VerificationCodeText.INSTANCE);
    public static uk.q_2 submitButtonLambda = a1.c_2.c(-1121027731, false, SubmitButtonLabel.INSTANCE);

    public final uk.q_2 getTelegramButtonLambda() {
        return telegramButtonLambda;
    }

    public final uk.p_2 getVerificationCodeLambda() {
        return verificationCodeLambda;
    }

    public final uk.q_2 getSubmitButtonLambda() {
        return submitButtonLambda;
    }

    static final class TelegramButtonLabel extends vk.p_2 implements uk.q_2 {
        public static final TelegramButtonLabel INSTANCE = new TelegramButtonLabel();

        public final void Content(k0_2 Button, s0.k_2 composer, int changed) {
            vk.o_2.h(Button, "$this$Button");
            // nothing changed since the last composition: skip this group
            if ((changed & 81) == 16 && composer.w()) {
                composer.D();
                return;
            }
            if (s0.n_2.G()) {
                s0.n_2.S(736486189, changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$VerifyTelegramViewKt.lambda-1.<anonymous> (VerifyTelegramView.kt:101)");
            }
            // Fetches the R.drawable.ic_telegram result and a modifier sized from
            // R.dimen.icon_size_24 before either call that uses them.
            o1.c_2 painterResource = d2.e_2.d(R.drawable.ic_telegram, composer, 6);
            androidx.compose.ui.e_2 iconModifier = androidx.compose.foundation.layout.t_2.n(androidx.compose.ui.e_2.a_5, d2.f_2.a(R.dimen.icon_size_24, composer, 6));
            p1_2.a_2 companion = p1_2.b;
            // The drawable goes in first with an empty string as the second argument. The label
            // follows in the next call, so the two are made in that order inside the receiver
            // scope.
            h1_2.a(painterResource, "", iconModifier, companion.h(), composer, 3128, 0);
            // Takes its colour from the same companion.h() value as the drawable call above, not
            // from R.color.text_white.
            v2_2.b(d2.h_2.a(R.string.label_button_telegram, composer, 6), null, companion.h(), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            Content((k0_2) scope, (s0.k_2) composer, ((Number) changed).intValue());
            return ik.t_2.a;
        }

        TelegramButtonLabel() {
            super(3);
        }
    }

    static final class VerificationCodeText extends vk.p_2 implements uk.p_2 {
        public static final VerificationCodeText INSTANCE = new VerificationCodeText();

        @Override
        public Object invoke(Object composer, Object changed) {
            invoke((s0.k_2) composer, ((Number) changed).intValue());
            return ik.t_2.a;
        }

        public final void invoke(s0.k_2 composer, int changed) {
            // nothing changed since the last composition: skip this group
            if ((changed & 11) == 2 && composer.w()) {
                composer.D();
                return;
            }
            if (s0.n_2.G()) {
                s0.n_2.S(-365094957, changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$VerifyTelegramViewKt.lambda-2.<anonymous> (VerifyTelegramView.kt:126)");
            }
            String string = d2.h_2.a(R.string.verification_code, composer, 6);
            // Unlike the please-enter-code prompts, this colour goes to v2_2.b unchanged, with no
            // p1_2.q step.
            long colorResource = d2.b_2.a(R.color.text_white, composer, 6);
            int textAlign = r2.j_2.b.a();
            v2_2.b(string, androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), colorResource, 0L, null, null, null, 0L, null, r2.j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130552);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }

        VerificationCodeText() {
            super(2);
        }
    }

    static final class SubmitButtonLabel extends vk.p_2 implements uk.q_2 {
        public static final SubmitButtonLabel INSTANCE = new SubmitButtonLabel();

        public final void Content(k0_2 Button, s0.k_2 composer, int changed) {
            // This runs before the skip check, so it runs on every invocation.
            vk.o_2.h(Button, "$this$Button");
            // nothing changed since the last composition: skip this group
            if ((changed & 81) == 16 && composer.w()) {
                composer.D();
                return;
            }
            if (s0.n_2.G()) {
                s0.n_2.S(-1121027731, changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$VerifyTelegramViewKt.lambda-3.<anonymous> (VerifyTelegramView.kt:216)");
            }
            v2_2.b(d2.h_2.a(R.string.reviewLabelSubmit, composer, 6), null, d2.b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            Content((k0_2) scope, (s0.k_2) composer, ((Number) changed).intValue());
            return ik.t_2.a;
        }

        SubmitButtonLabel() {
            // The 3 matches the three Object parameters of invoke above, as the 2 does for
            // VerificationCodeText.
            super(3);
        }
    }
}
