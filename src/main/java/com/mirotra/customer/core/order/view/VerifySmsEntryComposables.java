/*
 * Same shape as VerificationPhoneCallComposables: a centred prompt from
 * R.string.please_enter_the_code, plus back and confirm labels. The wrapping keys and trace
 * strings are different. a1.c_2.c wraps each singleton body at class initialisation and stores it
 * in a public static field read by its getter. On invocation, each body checks whether to skip,
 * optionally opens an S trace with its key, looks up resources, calls v2_2.b once, and closes with
 * R when s0.n_2.G() is true.
 */
package com.mirotra.customer.core.order.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.v2_2;

import l1.p1_2;

public final class VerifySmsEntryComposables {
    public static final VerifySmsEntryComposables INSTANCE = new VerifySmsEntryComposables();
    /**
     * The keys -948476508, 856857947 and 1386007044 must match the ints each body passes to
     * s0.n_2.S.
     */
    public static uk.p_2 pleaseEnterCodeLambda = a1.c_2.c(-948476508, false, PleaseEnterCodeText.INSTANCE);
    public static uk.q_2 backButtonLambda = a1.c_2.c(856857947, false, BackButtonLabel.INSTANCE);
    public static uk.q_2 confirmButtonLambda = a1.c_2.c(1386007044, false, ConfirmButtonLabel.INSTANCE);

    public final uk.p_2 getPleaseEnterCodeLambda() {
        return pleaseEnterCodeLambda;
    }

    public final uk.q_2 getBackButtonLambda() {
        return backButtonLambda;
    }

    public final uk.q_2 getConfirmButtonLambda() {
        return confirmButtonLambda;
    }

    static final class PleaseEnterCodeText extends vk.p_2 implements uk.p_2 {
        public static final PleaseEnterCodeText INSTANCE = new PleaseEnterCodeText();

        @Override
        public Object invoke(Object composer, Object changed) {
            // Unboxes the Number flag with intValue(), so a caller passing a non-Number would fail
            // at this cast, not inside the body.
            invoke((s0.k_2) composer, ((Number) changed).intValue());
            return ik.t_2.a;
        }

        public final void invoke(s0.k_2 composer, int changed) {
            // nothing changed since the last composition: skip this group
            if ((changed & 11) == 2 && composer.w()) {
                composer.D();
                return;
            }
            // The S call here and the R call below are each guarded by a separate s0.n_2.G() call.
            // The early return above skips both.
            if (s0.n_2.G()) {
                s0.n_2.S(-948476508, changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$VerifySmsEntryViewKt.lambda-1.<anonymous> (VerifySmsEntryView.kt:154)");
            }
            String string = d2.h_2.a(R.string.please_enter_the_code, composer, 6);
            // The prompt receives the p1_2.q result, built from the white colour with 0.5f, not
            // the raw resource colour that the button labels below use.
            long hintColor = p1_2.q(d2.b_2.a(R.color.text_white, composer, 6), 0.5f, 0.0f, 0.0f, 0.0f, 14, null);
            int textAlign = r2.j_2.b.a();
            // The second argument is the t_2.h result built on e_2.a_5. The tenth is r2.j_2.h
            // applied to the value from r2.j_2.b.a(). Both are passed here only.
            v2_2.b(string, androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), hintColor, 0L, null, null, null, 0L, null, r2.j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130552);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }

        PleaseEnterCodeText() {
            super(2);
        }
    }

    static final class BackButtonLabel extends vk.p_2 implements uk.q_2 {
        public static final BackButtonLabel INSTANCE = new BackButtonLabel();

        public final void Content(k0_2 Button, s0.k_2 composer, int changed) {
            // This runs ahead of the skip check, so vk.o_2.h receives the scope on every call.
            vk.o_2.h(Button, "$this$Button");
            // nothing changed since the last composition: skip this group
            if ((changed & 81) == 16 && composer.w()) {
                composer.D();
                return;
            }
            if (s0.n_2.G()) {
                s0.n_2.S(856857947, changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$VerifySmsEntryViewKt.lambda-2.<anonymous> (VerifySmsEntryView.kt:253)");
            }
            v2_2.b(d2.h_2.a(R.string.back_button, composer, 6), null, d2.b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            Content((k0_2) scope, (s0.k_2) composer, ((Number) changed).intValue());
            return ik.t_2.a;
        }

        BackButtonLabel() {
            // Passes 3, matching the three Object parameters of invoke.
            super(3);
        }
    }

    static final class ConfirmButtonLabel extends vk.p_2 implements uk.q_2 {
        public static final ConfirmButtonLabel INSTANCE = new ConfirmButtonLabel();

        public final void Content(k0_2 Button, s0.k_2 composer, int changed) {
            vk.o_2.h(Button, "$this$Button");
            // nothing changed since the last composition: skip this group
            if ((changed & 81) == 16 && composer.w()) {
                composer.D();
                return;
            }
            if (s0.n_2.G()) {
                s0.n_2.S(1386007044, changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$VerifySmsEntryViewKt.lambda-3.<anonymous> (VerifySmsEntryView.kt:277)");
            }
            v2_2.b(d2.h_2.a(R.string.all_button_confirm, composer, 6), null, d2.b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            Content((k0_2) scope, (s0.k_2) composer, ((Number) changed).intValue());
            return ik.t_2.a;
        }

        ConfirmButtonLabel() {
            super(3);
        }
    }
}
