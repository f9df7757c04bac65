/*
 * Shows a member's card number as a QR code on the home screen, built with Jetpack Compose. render
 * turns cardNo into a bitmap once and keeps it in the composition so later passes reuse it. It
 * then draws a white-colored container whose content is the CardContent lambda. CardContent lays
 * out a column with a spacer, the QR image and a text label with the card number, using the bitmap
 * and cardNo captured from render. Last, render registers a Recompose object on the scope it gets
 * back, so the same call with the same cardNo can be run again later.
 */
package com.mirotra.customer.core.homescreen.view;

import android.graphics.Bitmap;

import b0.p0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.l2_2;
import l0.v2_2;

import l1.n0_2;

import s0.d2_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;

import y1.d0_2;

public final class HomeScreenOfflineQrCodeView {
    /**
     * The low three bits of changed describe cardNo. Example: with changed = 0, (0 & 0xe) == 0, so
     * dirty becomes 4 when currentComposer.R(cardNo) is true and 2 otherwise. With dirty = 2, (2 &
     * 0xb) == 2, so the body is skipped if w() also allows it. With dirty = 4, (4 & 0xb) == 0, so
     * the body always runs.
     */
    public static final void render(final String cardNo, final s0.k_2 composer, final int changed) {
        vk.o_2.h(cardNo, "cardNo");
        s0.k_2 currentComposer = composer.t(-1531171839);
        int dirty;
        if ((changed & 0xe) == 0) {
            dirty = (currentComposer.R(cardNo) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 0xb) == 2 && currentComposer.w()) {
            currentComposer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(-1531171839, dirty, -1,
                        "com.mirotra.customer.core.homescreen.view.HomeScreenOfflineQRCodeView (HomeScreenOfflineQRCodeView.kt:32)");
            }
            currentComposer.e(2036354791);
            // The result is true only when dirty's cardNo bits equal 4, the value chosen above
            // when R(cardNo) is true.
            boolean cardNoChanged = (dirty & 0xe) == 4;
            Object cached = currentComposer.f();
            // The QR bitmap is regenerated only when the card number changes
            if (cardNoChanged || cached == s0.k_2.a.a()) {
                // The payload is a fixed scheme prefix followed by the card number, with
                // Boolean.FALSE as createQrCode's second argument. J stores the result in the same
                // slot that f() read, so the next pass finds it there.
                cached = com.mirotra.customer.core.common.utils.QrCodeUtils.createQrCode("ypos://c/" + cardNo, Boolean.FALSE);
                currentComposer.J(cached);
            }
            // The slot is only ever filled by createQrCode above, so the cast expects a Bitmap.
            Bitmap qrBitmap = (Bitmap) cached;
            currentComposer.O();
            // CardContent is the two-argument (composer, changed) content lambda handed to the
            // container below. The generic invoke unboxes both arguments, calls the typed invoke
            // and returns the unit value.
            final class CardContent extends vk.p_2 implements uk.p_2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 contentComposer, int contentChanged) {
                    // This uses the same skip test as render: when the low bits of contentChanged
                    // equal 2 and w() allows it, the whole column is skipped.
                    if ((contentChanged & 0xb) == 2 && contentComposer.w()) {
                        contentComposer.D();
                    } else {
                        if (s0.n_2.G()) {
                            s0.n_2.S(735710781, contentChanged, -1,
                                    "com.mirotra.customer.core.homescreen.view.HomeScreenOfflineQRCodeView.<anonymous> (HomeScreenOfflineQRCodeView.kt:47)");
                        }
                        androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
                        androidx.compose.ui.e_2 fillModifier = androidx.compose.foundation.layout.t_2.f(modifierCompanion, 0.0F, 1, null);
                        // The same 16dp value pads the column and sets the height of the spacer
                        // between the image and the label.
                        float padding = 16;
                        androidx.compose.ui.e_2 columnModifier = androidx.compose.foundation.layout.q_2.i(fillModifier, t2.h_2.l(padding));
                        f1.b_2.b_3 horizontalAlignment = f1.b_2.a.f();
                        Bitmap bitmap = qrBitmap;
                        String number = cardNo;
                        contentComposer.e(-483455358);
                        d0_2 measurePolicy = b0.h_2.a(b0.c_2.a.g(), horizontalAlignment, contentComposer, 48);
                        contentComposer.e(-1323940314);
                        int compositeKeyHash = s0.i_2.a(contentComposer, 0);
                        s0.v_2 localMap = contentComposer.G();
                        a2.g_2.a_2 nodeCompanion = a2.g_2.g0;
                        uk.a_2 nodeFactory = nodeCompanion.a();
                        uk.q_2 skippableContent = y1.v_2.b(columnModifier);
                        if (!(contentComposer.z() instanceof s0.e_2)) {
                            s0.i_2.c();
                        }
                        contentComposer.v();
                        if (contentComposer.m()) {
                            contentComposer.S(nodeFactory);
                        } else {
                            contentComposer.I();
                        }
                        s0.k_2 updater = t3_2.a(contentComposer);
                        t3_2.b(updater, measurePolicy, nodeCompanion.e());
                        t3_2.b(updater, localMap, nodeCompanion.g());
                        uk.p_2 setCompositeKeyHash = nodeCompanion.b();
                        // The composite key hash is written only on a new node (m() true) or when
                        // the stored value differs from it. An unchanged hash therefore causes no
                        // update.
                        if (updater.m() || !vk.o_2.c(updater.f(), compositeKeyHash)) {
                            updater.J(compositeKeyHash);
                            updater.o(compositeKeyHash, setCompositeKeyHash);
                        }
                        skippableContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                        contentComposer.e(2058660585);
                        b0.j_2 columnScope = b0.j_2.a;
                        p0_2.a(androidx.compose.foundation.layout.t_2.i(modifierCompanion, t2.h_2.l(10)), contentComposer, 6);
                        vk.o_2.e(bitmap);
                        // The Android bitmap is converted for drawing. The image fills the width
                        // and is clipped with the same 17dp corner value as the outer container.
                        l1.t3_2 imageBitmap = n0_2.c(bitmap);
                        w.u_2.a(new o1.a_2(imageBitmap, 0L, 0L, 6, null), "QR Code",
                                i1.e_2.a(androidx.compose.foundation.layout.c_2.b(androidx.compose.foundation.layout.t_2.h(modifierCompanion,
                                0.0F, 1, null), 1.0F, false, 2, null), h0.g_2.c(t2.h_2.l(17))), null, null, 0.0F, null,
                                contentComposer, 56, 120);
                        p0_2.a(androidx.compose.foundation.layout.t_2.i(modifierCompanion, t2.h_2.l(padding)), contentComposer, 6);
                        // The label is a string resource that takes the card number as its single
                        // format argument.
                        String cardNumberLabel = d2.h_2.b(R.string.profile_label_cardNumber, new Object[]{number}, contentComposer, 70);
                        long fontSize = t2.w_2.f(16);
                        v2_2.b(cardNumberLabel, null, d2.b_2.a(R.color.black, contentComposer, 6), fontSize, null, l2.p_2.b.c(), null, 0L, null,
                                r2.j_2.h(r2.j_2.b.a()), 0L, 0, false, 0, 0, null, null, contentComposer, 199680, 0, 130514);
                        // These O() and P() calls close, innermost first, what the e(...) calls
                        // and v() in this lambda opened. Dropping one or changing their order
                        // would leave the groups unbalanced.
                        contentComposer.O();
                        contentComposer.P();
                        contentComposer.O();
                        contentComposer.O();
                        if (s0.n_2.G()) {
                            s0.n_2.R();
                        }
                    }
                }

                CardContent() {
                    super(2);
                }
            }
            // The container fills the width and is tinted R.color.white. CardContent is wrapped
            // under key 735710781, the same key that CardContent passes to S for tracing.
            l2_2.a(androidx.compose.foundation.layout.t_2.c(androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.e_2.a_5,
                    0.0F, 1, null), 1.0F), h0.g_2.c(t2.h_2.l(17)), d2.b_2.a(R.color.white, currentComposer, 6), 0L, null, 0.0F,
                    a1.c_2.b(currentComposer, 735710781, true, new CardContent()), currentComposer, 1572870, 56);
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
        // The scope is read after the body whether it ran or was skipped. A null scope leaves
        // nothing to register.
        n2_2 scope = currentComposer.B();
        if (scope != null) {
            // Re-invokes this composable when its scope is invalidated
            final class Recompose extends vk.p_2 implements uk.p_2 {
                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 recomposer, int recomposeChanged) {
                    // This replays render with the original cardNo, and with changed having its
                    // lowest bit set. For example, changed 0 becomes 1 and changed 4 becomes 5.
                    HomeScreenOfflineQrCodeView.render(cardNo, recomposer, d2_2.a(changed | 1));
                }

                Recompose() {
                    super(2);
                }
            }
            scope.a(new Recompose());
        }
    }
}
