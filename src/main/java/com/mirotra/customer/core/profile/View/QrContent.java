/*
 * Draws the body of the enlarged QR dialog: a white box filling the width, with the given QR
 * bitmap placed by the center alignment at size 360, plus a black caption. The caption is the
 * addPaymentCardNumber string, a space and the card number, placed by alignment b() with
 * padding_base_side around it. QrDialog creates the bitmap and passes it in together with the
 * number, so this class only draws what it receives.
 */
package com.mirotra.customer.core.profile.View;

import android.graphics.Bitmap;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l1.n0_2;

import q0.s1_2;

import s0.p2_2;
import s0.t3_2;

/**
 * Holds the bitmap and number fixed at construction; invoke copies them into locals before
 * building the layout.
 */
final class QrContent extends vk.p_2 implements uk.p_2 {
    final Bitmap qrBitmap;
    final String cardNumber;

    QrContent(Bitmap bitmap, String number) {
        super(2);
        this.qrBitmap = bitmap;
        this.cardNumber = number;
    }

    @Override
    public Object invoke(Object composerArg, Object changedArg) {
        invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
        return ik.t_2.a;
    }

    public final void invoke(s0.k_2 composer, int changed) {
        // Same rule as the card body: only the value 2 under mask 0xb, with w() returning true,
        // skips drawing.
        if ((changed & 0xb) == 2 && composer.w()) {
            composer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(-459939186, changed, -1, "com.mirotra.customer.core.profile.View.QrDialog.<anonymous>.<anonymous> (PointsBoxView.kt:139)");
            }
            f1.b_2.a_2 alignment = f1.b_2.a;
            f1.b_2 center = alignment.d();
            androidx.compose.ui.e_2.a_2 baseModifier = androidx.compose.ui.e_2.a_5;
            androidx.compose.ui.e_2 boxModifier = androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.t_2.h(baseModifier,
                    0.0F, 1, null), d2.b_2.a(R.color.white, composer, 6), null, 2, null);
            final Bitmap bitmap = this.qrBitmap;
            final String number = this.cardNumber;
            composer.e(733328855);
            // The box's content is placed by center, which is alignment d(); the caption overrides
            // this with its own alignment b().
            y1.d0_2 boxPolicy = androidx.compose.foundation.layout.f_2.g(center, false, composer, 6);
            composer.e(-1323940314);
            int compositeKey = s0.i_2.a(composer, 0);
            s0.v_2 localMap = composer.G();
            a2.g_2.a_2 nodeCompanion = a2.g_2.g0;
            uk.a_2 nodeFactory = nodeCompanion.a();
            uk.q_2 boxContent = y1.v_2.b(boxModifier);
            if (!(composer.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            composer.v();
            if (composer.m()) {
                composer.S(nodeFactory);
            } else {
                composer.I();
            }
            s0.k_2 updater = t3_2.a(composer);
            t3_2.b(updater, boxPolicy, nodeCompanion.e());
            t3_2.b(updater, localMap, nodeCompanion.g());
            uk.p_2 setCompositeKey = nodeCompanion.b();
            if (updater.m() || !vk.o_2.c(updater.f(), compositeKey)) {
                updater.J(compositeKey);
                updater.o(compositeKey, setCompositeKey);
            }
            boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            b0.d_2 boxScope = androidx.compose.foundation.layout.h_2.a;
            vk.o_2.e(bitmap);
            l1.t3_2 qrImage = n0_2.c(bitmap);
            w.u_2.a(new o1.a_2(qrImage, 0L, 0L, 6, null), "qr",
                    androidx.compose.foundation.layout.t_2.n(baseModifier, t2.h_2.l(360)), null, null, 0.0F, null, composer, 440, 120);
            androidx.compose.ui.e_2 labelModifier = androidx.compose.foundation.layout.q_2.i(boxScope.d(baseModifier, alignment.b()),
                    d2.f_2.a(R.dimen.padding_base_side, composer, 6));
            // For number 12345, the caption is the addPaymentCardNumber text, then a space, then
            // 12345.
            s1_2.a(d2.h_2.a(R.string.addPaymentCardNumber, composer, 6) + " " + number, labelModifier, d2.b_2.a(R.color.black, composer, 6), 0L,
                    null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131064);
            // These four calls close the box in reverse order of the e, e, v, e calls that opened
            // it.
            composer.O();
            composer.P();
            composer.O();
            composer.O();
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
    }
}
