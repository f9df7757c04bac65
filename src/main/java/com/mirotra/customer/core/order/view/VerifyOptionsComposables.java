/*
 * Supplies two button-label lambdas, one reading R.string.modifiers_skip_button and one reading
 * R.string.btn_text_continue, both drawn with the R.color.text_white resource. Each is wrapped
 * once by a1.c_2.c at class load, stored in a public static field and returned by a getter. Both
 * run the same skip, trace, v2_2.b, R sequence.
 */
package com.mirotra.customer.core.order.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.v2_2;

public final class VerifyOptionsComposables {
    public static final VerifyOptionsComposables INSTANCE = new VerifyOptionsComposables();
    /**
     * The keys 1732114769 and 95363656 reappear in each body's s0.n_2.S call, so they must change
     * together.
     */
    public static uk.q_2 skipButtonLambda = a1.c_2.c(1732114769, false, SkipButtonLabel.INSTANCE);
    public static uk.q_2 continueButtonLambda = a1.c_2.c(95363656, false, ContinueButtonLabel.INSTANCE);

    /**
     * Returns the current field value; because the field is not final, a later reassignment is
     * what callers receive.
     */
    public final uk.q_2 getSkipButtonLambda() {
        return skipButtonLambda;
    }

    public final uk.q_2 getContinueButtonLambda() {
        return continueButtonLambda;
    }

    static final class SkipButtonLabel extends vk.p_2 implements uk.q_2 {
        public static final SkipButtonLabel INSTANCE = new SkipButtonLabel();

        public final void Content(k0_2 Button, s0.k_2 composer, int changed) {
            // This is called before any skip decision, so it runs on every invocation.
            vk.o_2.h(Button, "$this$Button");
            // nothing changed since the last composition: skip this group
            if ((changed & 81) == 16 && composer.w()) {
                composer.D();
                return;
            }
            if (s0.n_2.G()) {
                s0.n_2.S(1732114769, changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$VerifyOptionsViewKt.lambda-1.<anonymous> (VerifyOptionsView.kt:182)");
            }
            v2_2.b(d2.h_2.a(R.string.modifiers_skip_button, composer, 6), null, d2.b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            Content((k0_2) scope, (s0.k_2) composer, ((Number) changed).intValue());
            return ik.t_2.a;
        }

        SkipButtonLabel() {
            super(3);
        }
    }

    static final class ContinueButtonLabel extends vk.p_2 implements uk.q_2 {
        public static final ContinueButtonLabel INSTANCE = new ContinueButtonLabel();

        public final void Content(k0_2 Button, s0.k_2 composer, int changed) {
            vk.o_2.h(Button, "$this$Button");
            // nothing changed since the last composition: skip this group
            if ((changed & 81) == 16 && composer.w()) {
                composer.D();
                return;
            }
            if (s0.n_2.G()) {
                s0.n_2.S(95363656, changed, -1, "com.mirotra.customer.core.order.view.ComposableSingletons$VerifyOptionsViewKt.lambda-2.<anonymous> (VerifyOptionsView.kt:205)");
            }
            v2_2.b(d2.h_2.a(R.string.btn_text_continue, composer, 6), null, d2.b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }

        @Override
        public Object invoke(Object scope, Object composer, Object changed) {
            Content((k0_2) scope, (s0.k_2) composer, ((Number) changed).intValue());
            // Discards nothing from Content, which returns void; the shared ik.t_2.a is the only
            // value returned through uk.q_2.
            return ik.t_2.a;
        }

        ContinueButtonLabel() {
            super(3);
        }
    }
}
