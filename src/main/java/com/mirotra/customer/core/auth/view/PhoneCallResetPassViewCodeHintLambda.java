/*
 * Emits the please_enter_the_code hint through one v2_2.b call, and
 * PhoneCallResetPassViewSingletons keeps it as codeHintLambda under key -1516720761. Its body
 * matches PhoneCallCodeEntryViewTextLambda and SmsCodeEntryViewTextLambda except for that key and
 * the location string.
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

// Hint text asking for the code, drawn in half-transparent white.
final class PhoneCallResetPassViewCodeHintLambda extends Lambda<Unit> implements Function2<k_2, Integer, Unit> {
    public static final PhoneCallResetPassViewCodeHintLambda INSTANCE = new PhoneCallResetPassViewCodeHintLambda();

    @Override
    public Unit invoke(k_2 composer, Integer num) {
        // Unboxes num, so a null second argument throws NullPointerException; otherwise the result
        // is always Unit.INSTANCE.
        invoke(composer, num.intValue());
        return Unit.INSTANCE;
    }

    PhoneCallResetPassViewCodeHintLambda() {
        super(2);
    }

    public final void invoke(k_2 composer, int changed) {
        // Nothing changed and the composer may skip: reuse the previous result.
        if ((changed & 11) == 2 && composer.w()) {
            composer.D();
            return;
        }
        if (n_2.G()) {
            n_2.S(-1516720761, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$PhoneCallResetPassViewKt.lambda-1.<anonymous> (PhoneCallResetPassView.kt:234)");
        }
        String text = h_2.a(R.string.please_enter_the_code, composer, 6);
        // Of the four floats, only the first is non-zero (0.5f); the same 14 and null follow in
        // every hint lambda.
        long hintColor = p1_2.q(b_2.a(R.color.text_white, composer, 6), 0.5f, 0.0f, 0.0f, 0.0f, 14, null);
        int textAlign = j_2.b.a();
        // Here the second and tenth arguments are set, and the trailing ints are 48 and 130552
        // instead of the button lambdas' 0 and 131066.
        v2_2.b(text, androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), hintColor, 0L, null, null, null, 0L, null, j_2.h(textAlign), 0L, 0, false, 0, 0, null, null, composer, 48, 0, 130552);
        if (n_2.G()) {
            n_2.R();
        }
    }
}
