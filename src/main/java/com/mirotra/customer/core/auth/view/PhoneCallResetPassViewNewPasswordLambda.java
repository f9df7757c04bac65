/*
 * Emits the new_password_hint text, and PhoneCallResetPassViewSingletons keeps the single INSTANCE
 * as newPasswordLambda under key -1712137858. It follows the same steps as the code hint lambdas,
 * changing only the string resource, the key and the location string.
 */
package com.mirotra.customer.core.auth.view;

import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.b_2;
import d2.h_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import l0.v2_2;

import l1.p1_2;

import r2.j_2;

import s0.k_2;
import s0.n_2;

// Hint text for the new password field, drawn in half-transparent white.
final class PhoneCallResetPassViewNewPasswordLambda extends Lambda<Unit> implements Function2<k_2, Integer, Unit> {
    public static final PhoneCallResetPassViewNewPasswordLambda INSTANCE = new PhoneCallResetPassViewNewPasswordLambda();

    @Override
    public Unit invoke(k_2 composer, Integer num) {
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 tells kotlin Lambda this is a Function2 of composer and changed.
     */
    PhoneCallResetPassViewNewPasswordLambda() {
        super(2);
    }

    public final void invoke(k_2 composer, int changed) {
        // Nothing changed and the composer may skip: reuse the previous result.
        if ((changed & 11) == 2 && composer.w()) {
            composer.D();
            return;
        }
        if (n_2.G()) {
            n_2.S(-1712137858, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$PhoneCallResetPassViewKt.lambda-2.<anonymous> (PhoneCallResetPassView.kt:400)");
        }
        String text = h_2.a(R.string.new_password_hint, composer, 6);
        long hintColor = p1_2.q(b_2.a(R.color.text_white, composer, 6), 0.5f, 0.0f, 0.0f, 0.0f, 14, null);
        int textAlign = j_2.b.a();
        v2_2.b(text, androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), hintColor, 0L, null, null, null, 0L, null, j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130552);
        if (n_2.G()) {
            n_2.R();
        }
    }
}
