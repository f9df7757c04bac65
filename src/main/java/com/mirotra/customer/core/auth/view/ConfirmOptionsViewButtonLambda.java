/*
 * Supplies a shared, stateless label for button content. ConfirmOptionsViewSingletons wraps
 * INSTANCE once under key 517460489. Each call either takes the skip path or makes one v2_2.b call
 * with the btn_text_continue string and the text_white color.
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
final class ConfirmOptionsViewButtonLambda extends Lambda<Unit> implements Function3<k0_2, k_2, Integer, Unit> {
    public static final ConfirmOptionsViewButtonLambda INSTANCE = new ConfirmOptionsViewButtonLambda();

    @Override
    public Unit invoke(k0_2 scope, k_2 composer, Integer num) {
        // Unboxing num means a null third argument throws NullPointerException before any composer
        // call is made.
        invoke(scope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    ConfirmOptionsViewButtonLambda() {
        super(3);
    }

    public final void invoke(k0_2 Button, k_2 composer, int changed) {
        // Nothing changed and the composer may skip: reuse the previous result.
        if ((changed & 81) == 16 && composer.w()) {
            composer.D();
            return;
        }
        if (n_2.G()) {
            n_2.S(517460489, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$ConfirmOptionsViewKt.lambda-1.<anonymous> (ConfirmOptionsView.kt:199)");
        }
        v2_2.b(h_2.a(R.string.btn_text_continue, composer, 6), null, b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
        if (n_2.G()) {
            n_2.R();
        }
    }
}
