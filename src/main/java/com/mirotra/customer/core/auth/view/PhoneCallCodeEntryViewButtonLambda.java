/*
 * Supplies the all_button_confirm label, in text_white, for button content.
 * PhoneCallCodeEntryViewSingletons wraps INSTANCE under key 838398889, which is also the id given
 * to n_2.S here.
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

// Button content with the "confirm" label.
final class PhoneCallCodeEntryViewButtonLambda extends Lambda<Unit> implements Function3<k0_2, k_2, Integer, Unit> {
    public static final PhoneCallCodeEntryViewButtonLambda INSTANCE = new PhoneCallCodeEntryViewButtonLambda();

    /**
     * Bridges the boxed Function3 call to the int overload and always returns Unit.INSTANCE; a
     * null num fails with NullPointerException.
     */
    @Override
    public Unit invoke(k0_2 scope, k_2 composer, Integer num) {
        invoke(scope, composer, num.intValue());
        return Unit.INSTANCE;
    }

    PhoneCallCodeEntryViewButtonLambda() {
        super(3);
    }

    public final void invoke(k0_2 Button, k_2 composer, int changed) {
        // Nothing changed and the composer may skip: reuse the previous result.
        if ((changed & 81) == 16 && composer.w()) {
            composer.D();
            return;
        }
        if (n_2.G()) {
            n_2.S(838398889, changed, -1, "com.mirotra.customer.core.auth.view.ComposableSingletons$PhoneCallCodeEntryViewKt.lambda-2.<anonymous> (PhoneCallCodeEntryView.kt:448)");
        }
        // Unlike the hint text lambdas, this call passes null for the second and tenth arguments
        // and uses 0 and 131066 as the trailing ints.
        v2_2.b(h_2.a(R.string.all_button_confirm, composer, 6), null, b_2.a(R.color.text_white, composer, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131066);
        if (n_2.G()) {
            n_2.R();
        }
    }
}
