/*
 * Singleton content for the payment screen's change-payment button, taking three arguments. It
 * checks the first argument, then hands the change_payment_type_button string resource through
 * h_2.a to v2_2.b along with the composer.
 */
package com.mirotra.customer.core.payment.injection.views;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import d2.h_2;

import ik.t_2;

import l0.v2_2;

import s0.k_2;
import s0.n_2;

import uk.q_2;

import vk.o_2;
import vk.p_2;

/* compiled from: SbpPaymentView.kt */
final class ChangePaymentButtonComposable2 extends p_2 implements q_2 {
    public static final ChangePaymentButtonComposable2 INSTANCE = new ChangePaymentButtonComposable2();

    ChangePaymentButtonComposable2() {
        // The 3 matches the three arguments that invoke accepts.
        super(3);
    }

    @Override // uk.q_2
    public Object invoke(Object obj, Object obj2, Object obj3) {
        ButtonContent((k0_2) obj, (k_2) obj2, ((Number) obj3).intValue());
        return t_2.a;
    }

    public final void ButtonContent(k0_2 buttonScope, k_2 composer, int i) {
        o_2.h(buttonScope, "$this$Button");
        // The masked flags pick the path. For i = 16, 16 & 81 = 16, so composer.w() decides, and
        // when it returns true only composer.D() runs. For i = 17, 17 & 81 = 17, so the text is
        // drawn.
        if ((i & 81) != 16 || !composer.w()) {
            if (n_2.G()) {
                n_2.S(-1764993319, i, -1, "com.mirotra.customer.core.payment.injection.views.ComposableSingletons$SbpPaymentViewKt.lambda-2.<anonymous> (SbpPaymentView.kt:123)");
            }
            v2_2.b(h_2.a(R.string.change_payment_type_button, composer, 6), null, 0, 0, null, null, null, 0, null, null, 0, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
            // n_2.R runs only on the branch where n_2.G() is true, matching the n_2.S call made
            // before drawing.
            if (n_2.G()) {
                n_2.R();
                return;
            }
            return;
        }
        composer.D();
    }
}
