/*
 * Supplies the btn_text_continue label, in text_white, for button content.
 * OptionsResetPasswordViewSingletons wraps the single INSTANCE under key 407075683, the same
 * number this class passes to n_2.S. Every call ends in either the skip path or one v2_2.b call.
 */
package com.mirotra.customer.core.auth.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.b_2;
import d2.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;

import l0.v2_2;

import s0.k_2;
import s0.n_2;

// Button content with the "continue" label.
final class OptionsResetPasswordViewButtonLambda extends Lambda<Unit> implements Function3<k0_2, k_2, Integer, Unit> {
    public static final OptionsResetPasswordViewButtonLambda INSTANCE = new OptionsResetPasswordViewButtonLambda();

    @Override
    public Unit invoke(k0_2 scope, k_2 composer, Integer num) {
        invoke(scope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    OptionsResetPasswordViewButtonLambda() {
        // Passes 3 to kotlin Lambda as the arity, matching the three parameters of Function3.
        super(3);
    }

    public final void invoke(k0_2 Button, k_2 composer, int changed) {
        // Nothing changed and the composer may skip: reuse the previous result.
        if ((changed & 81) == 16 && composer.w()) {
            composer.D();
            return;
        }
        // S opens only when G() is true, and the closing R below uses the same guard, so the two
        // stay paired as long as G() does not change during the body.
        if (n_2.G()) {
            n_2.S(407075683, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$OptionsResetPasswordViewKt.lambda-1.<anonymous> (OptionsResetPasswordView.kt:212)");
        }
        v2_2.b(h_2.a(R.string.btn_text_continue, composer, 6), null, b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
        if (n_2.G()) {
            n_2.R();
        }
    }
}
