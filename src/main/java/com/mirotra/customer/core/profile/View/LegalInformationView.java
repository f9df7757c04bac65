/*
 * Draws a full-width button whose content is a row holding a narrow spacer and a text label that
 * fills the remaining width in text_on_primary, and passes clicks on to onClick. The caller's
 * changed flags are widened into dirtyWithClick by checking text and onClick. When the composer
 * allows it and neither argument is marked changed, the whole body is skipped. The click lambda is
 * cached and rebuilt only when onClick is marked changed. A restart lambda runs legalInformation
 * again with the same text and onClick.
 */
package com.mirotra.customer.core.profile.View;

import b0.j0_2;
import b0.k0_2;
import b0.l0_2;
import b0.p0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import q0.s1_2;

import s0.d2_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;

public final class LegalInformationView {
    public static final void legalInformation(String text, uk.a_2 onClick, s0.k_2 parentComposer, int changed) {
        int dirty = changed;
        vk.o_2.h(text, "text");
        vk.o_2.h(onClick, "onClick");
        s0.k_2 composer = parentComposer.t(-1019320234);
        // When the 0xe bits are clear, dirty becomes changed with 4 added if composer.R(text)
        // holds, or 2 otherwise. For example, changed 0 becomes 4 or 2.
        if ((changed & 0xe) == 0) {
            dirty = (composer.R(text) ? 4 : 2) | changed;
        }
        // The same applies to onClick in the 0x70 bits, which gain 32 or 16 from
        // composer.l(onClick). If those bits are already set, dirty is kept as it is.
        int dirtyWithClick = (changed & 0x70) == 0 ? dirty | (composer.l(onClick) ? 32 : 16) : dirty;
        // Skipping needs (dirtyWithClick & 0x5b) == 18 and w(). For example, text bit 2 plus click
        // bit 16 gives 18 and can skip. Using 4 or 32 instead gives 16 or 2 and runs the body. The
        // restart path's bit 1 gives 19, which also runs it.
        if ((dirtyWithClick & 0x5b) == 18 && composer.w()) {
            composer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(-1019320234, dirtyWithClick, -1,
                        "com.mirotra.customer.core.profile.View.LegalInformation (LegalInformationView.kt:22)");
            }
            // Only the second colour slot is filled, with text_on_primary; the other colour slots
            // get 0L.
            q0.h_2 buttonColors = q0.i_2.a.m(0L, d2.b_2.a(R.color.text_on_primary, composer, 6), 0L, 0L, composer,
                    q0.i_2.o << 12, 13);
            androidx.compose.ui.e_2 buttonModifier = androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.e_2.a_5,
                    0.0F, 1, null);

            // Remembered click handler, recreated when onClick changes
            composer.e(1496465166);
            // The handler is rebuilt when the 0x70 bits equal exactly 32, or when the slot is
            // empty; 16 keeps the cached one.
            boolean invalid = (dirtyWithClick & 0x70) == 32;
            Object remembered = composer.f();
            if (invalid || remembered == s0.k_2.a.a()) {
                // Wraps onClick in a zero-argument lambda that returns ik.t_2.a.
                final class ClickHandler extends vk.p_2 implements uk.a_2 {
                    ClickHandler() {
                        super(0);
                    }

                    @Override
                    public Object invoke() {
                        handleClick();
                        return ik.t_2.a;
                    }

                    public final void handleClick() {
                        onClick.invoke();
                    }
                }
                remembered = new ClickHandler();
                composer.J(remembered);
            }
            uk.a_2 clickHandler = (uk.a_2) remembered;
            // Pairs with composer.e(1496465166) above.
            composer.O();

            // Builds the content as a row: a spacer 2 wide, then the label, whose modifier applies
            // k0_2.b with 1.0F and then padding_small.
            final class ButtonContent extends vk.p_2 implements uk.q_2 {
                public final void content(k0_2 buttonScope, s0.k_2 contentComposer, int contentChanged) {
                    vk.o_2.h(buttonScope, "$this$TextButton");
                    // The skip rule matches the info button: 16 can skip, while 17 runs the body.
                    if ((contentChanged & 0x51) == 16 && contentComposer.w()) {
                        contentComposer.D();
                    } else {
                        if (s0.n_2.G()) {
                            s0.n_2.S(-2009948103, contentChanged, -1,
                                    "com.mirotra.customer.core.profile.View.LegalInformation.<anonymous> (LegalInformationView.kt:32)");
                        }
                        androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
                        androidx.compose.ui.e_2 rowModifier = androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0F, 1, null);
                        f1.b_2.c_2 verticalAlignment = f1.b_2.a.h();
                        String label = text;
                        contentComposer.e(693286680);
                        y1.d0_2 rowPolicy = j0_2.a(b0.c_2.a.f(), verticalAlignment, contentComposer, 48);
                        contentComposer.e(-1323940314);
                        int compositeKeyHash = s0.i_2.a(contentComposer, 0);
                        s0.v_2 currentLocals = contentComposer.G();
                        a2.g_2.a_2 nodeFactory = a2.g_2.g0;
                        uk.a_2 constructor = nodeFactory.a();
                        uk.q_2 skippableUpdate = y1.v_2.b(rowModifier);
                        // s0.i_2.c() is called when z() is not an s0.e_2; node creation then
                        // continues.
                        if (!(contentComposer.z() instanceof s0.e_2)) {
                            s0.i_2.c();
                        }
                        contentComposer.v();
                        if (contentComposer.m()) {
                            contentComposer.S(constructor);
                        } else {
                            contentComposer.I();
                        }
                        s0.k_2 updater = t3_2.a(contentComposer);
                        t3_2.b(updater, rowPolicy, nodeFactory.e());
                        t3_2.b(updater, currentLocals, nodeFactory.g());
                        uk.p_2 setCompositeKeyHash = nodeFactory.b();
                        // The hash is written only when m() is true or it differs from the stored
                        // value.
                        if (updater.m() || !vk.o_2.c(updater.f(), compositeKeyHash)) {
                            updater.J(compositeKeyHash);
                            updater.o(compositeKeyHash, setCompositeKeyHash);
                        }
                        skippableUpdate.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                        contentComposer.e(2058660585);
                        l0_2 rowScope = l0_2.a;
                        p0_2.a(androidx.compose.foundation.layout.t_2.r(modifierCompanion, t2.h_2.l(2)), contentComposer, 6);
                        s1_2.a(label,
                                androidx.compose.foundation.layout.q_2.m(k0_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null),
                                        d2.f_2.a(R.dimen.padding_small, contentComposer, 6), 0.0F, 0.0F, 0.0F, 14, null),
                                d2.b_2.a(R.color.text_on_primary, contentComposer, 6), 0L, null, null, null, 0L, null, null, 0L, 0,
                                false, 0, 0, null, null, contentComposer, 0, 0, 131064);
                        // Closes e(2058660585), v(), e(-1323940314) and e(693286680) in reverse
                        // order.
                        contentComposer.O();
                        contentComposer.P();
                        contentComposer.O();
                        contentComposer.O();
                        if (s0.n_2.G()) {
                            s0.n_2.R();
                        }
                    }
                }

                @Override
                public Object invoke(Object scope, Object composerArg, Object changedArg) {
                    content((k0_2) scope, (s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                ButtonContent() {
                    super(3);
                }
            }

            // The content key -2009948103 matches the trace key used inside content.
            q0.k_2.b(clickHandler, buttonModifier, false, null, buttonColors, null, null, null, null,
                    a1.c_2.b(composer, -2009948103, true, new ButtonContent()), composer, 805306416, 492);
            // Runs only in the non-skipped branch, matching the trace start above.
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }

        // Restart this composable on recomposition
        n2_2 recomposeScope = composer.B();
        // Reached from both the skipped and drawn branches, so a restart lambda is registered
        // either way when a scope exists.
        if (recomposeScope != null) {
            final class Restart extends vk.p_2 implements uk.p_2 {
                Restart() {
                    super(2);
                }

                @Override
                public Object invoke(Object composerArg, Object changedArg) {
                    invoke((s0.k_2) composerArg, ((Number) changedArg).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 restartComposer, int restartChanged) {
                    // Passes changed with bit 1 set through d2_2.a, which rules out the skip test
                    // on the next run.
                    LegalInformationView.legalInformation(text, onClick, restartComposer, d2_2.a(changed | 1));
                }
            }
            recomposeScope.a(new Restart());
        }
    }
}
