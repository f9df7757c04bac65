/*
 * Draws a full-width, fixed-height filled button that shows an icon above a text label and passes
 * each click on to the caller's onClick. The caller's changed and defaults bit flags control its
 * behaviour, and bit 8 of defaults swaps the given modifier for the plain companion modifier. The
 * click lambda is cached in a remembered slot and is rebuilt only when the flags mark onClick as
 * changed or the slot is empty. A restart lambda, registered at the end, runs infoButton again
 * with the same captured arguments.
 */
package com.mirotra.customer.core.profile.View;

import b0.k0_2;
import b0.p0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import q0.s1_2;

import s0.d2_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;

public final class InfoButtonView {
    public static final void infoButton(
            o1.c_2 icon,
            String text,
            uk.a_2 onClick,
            androidx.compose.ui.e_2 modifier,
            s0.k_2 parentComposer,
            int changed,
            int defaults
    ) {
        vk.o_2.h(icon, "icon");
        vk.o_2.h(text, "text");
        vk.o_2.h(onClick, "onClick");
        s0.k_2 composer = parentComposer.t(1554232674);
        // Bit 8 of defaults means the caller left modifier out. For example, defaults 8 ignores
        // whatever modifier holds and uses the companion, while defaults 0 keeps it.
        androidx.compose.ui.e_2 resolvedModifier = (defaults & 8) != 0 ? androidx.compose.ui.e_2.a_5 : modifier;
        // This trace start is matched by the s0.n_2.R() call after the button is emitted, and both
        // sit behind the same G() check, so add or remove them together.
        if (s0.n_2.G()) {
            s0.n_2.S(1554232674, changed, -1, "com.mirotra.customer.core.profile.View.InfoButton (InfoButtonView.kt:31)");
        }

        q0.i_2 buttonDefaults = q0.i_2.a;
        long colorWhite = d2.b_2.a(R.color.text_on_primary, composer, 6);
        long colorOrange = d2.b_2.a(R.color.background_primary, composer, 6);
        // Shifts q0.i_2.o left by 12 bits to form the flag argument for the colour call below.
        int colorsChanged = q0.i_2.o << 12;
        // The background_primary colour is passed before the text_on_primary one, and the
        // remaining two colour slots get 0L.
        q0.h_2 buttonColors = buttonDefaults.b(colorOrange, colorWhite, 0L, 0L, composer, colorsChanged, 12);

        // Full width, fixed height, filled background, clipped to the rounded shape
        androidx.compose.ui.e_2 buttonModifier = i1.e_2.a(
                androidx.compose.foundation.c_2.a(
                        androidx.compose.foundation.layout.t_2.n(
                                androidx.compose.foundation.layout.t_2.h(resolvedModifier, 0.0F, 1, null),
                                t2.h_2.l(110)
                        ),
                        d2.b_2.a(R.color.background_primary, composer, 6),
                        h0.g_2.c(d2.f_2.a(R.dimen.corner_radius_middle, composer, 6))
                ),
                h0.g_2.c(d2.f_2.a(R.dimen.corner_radius_normal, composer, 6))
        );

        // Remembered click handler, recreated when onClick changes
        composer.e(-888129157);
        // onClick counts as changed in two cases: when (changed & 0x380) ^ 0x180 exceeds 256 and
        // composer.R(onClick) holds, or when (changed & 0x180) equals 256. For example, changed
        // 0x100 gives 0x180 & 0x100 = 256, so the handler is rebuilt. Changed 0x180 gives 0 on the
        // first test and 384 on the second, so the cached one is reused.
        boolean invalid = (changed & 0x380 ^ 0x180) > 256 && composer.R(onClick) || (changed & 0x180) == 256;
        Object remembered = composer.f();
        // A handler is also built when the slot read from composer.f() equals s0.k_2.a.a(), so the
        // first pass never casts an empty value below.
        if (invalid || remembered == s0.k_2.a.a()) {
            // Wraps onClick in a zero-argument lambda that calls it and returns ik.t_2.a; this
            // stored object, not onClick itself, is what the button receives.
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
        // Pairs with composer.e(-888129157) above; keep the two balanced around the
        // remembered-handler block.
        composer.O();

        // Builds the content as a column: an icon of size 24, a spacer of 8, then the label at
        // text size 13.
        final class ButtonContent extends vk.p_2 implements uk.q_2 {
            ButtonContent() {
                super(3);
            }

            public final void content(k0_2 buttonScope, s0.k_2 contentComposer, int contentChanged) {
                vk.o_2.h(buttonScope, "$this$TextButton");
                // The body is skipped through D() only when (contentChanged & 0x51) == 16 and w()
                // is true. For example, 16 can skip, while 17 gives 17 & 0x51 = 17 and runs the
                // body.
                if ((contentChanged & 0x51) == 16 && contentComposer.w()) {
                    contentComposer.D();
                } else {
                    if (s0.n_2.G()) {
                        s0.n_2.S(-300551329, contentChanged, -1,
                                "com.mirotra.customer.core.profile.View.InfoButton.<anonymous> (InfoButtonView.kt:49)");
                    }
                    f1.b_2.b_3 horizontalAlignment = f1.b_2.a.f();
                    b0.c_2.f_2 verticalArrangement = b0.c_2.a.b();
                    o1.c_2 iconPainter = icon;
                    String label = text;
                    contentComposer.e(-483455358);
                    androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
                    y1.d0_2 columnPolicy = b0.h_2.a(verticalArrangement, horizontalAlignment, contentComposer, 54);
                    contentComposer.e(-1323940314);
                    int compositeKeyHash = s0.i_2.a(contentComposer, 0);
                    s0.v_2 currentLocals = contentComposer.G();
                    a2.g_2.a_2 nodeFactory = a2.g_2.g0;
                    uk.a_2 constructor = nodeFactory.a();
                    uk.q_2 skippableUpdate = y1.v_2.b(modifierCompanion);
                    // When contentComposer.z() is not an s0.e_2, s0.i_2.c() is called before node
                    // creation continues.
                    if (!(contentComposer.z() instanceof s0.e_2)) {
                        s0.i_2.c();
                    }
                    contentComposer.v();
                    // When m() is true, the node is constructed from nodeFactory.a(); otherwise
                    // I() is called instead.
                    if (contentComposer.m()) {
                        contentComposer.S(constructor);
                    } else {
                        contentComposer.I();
                    }
                    s0.k_2 updater = t3_2.a(contentComposer);
                    t3_2.b(updater, columnPolicy, nodeFactory.e());
                    t3_2.b(updater, currentLocals, nodeFactory.g());
                    uk.p_2 setCompositeKeyHash = nodeFactory.b();
                    // The hash is written only if m() is true or the stored value differs from
                    // compositeKeyHash, so an unchanged hash is not set again.
                    if (updater.m() || !vk.o_2.c(updater.f(), compositeKeyHash)) {
                        updater.J(compositeKeyHash);
                        updater.o(compositeKeyHash, setCompositeKeyHash);
                    }
                    skippableUpdate.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
                    contentComposer.e(2058660585);
                    b0.j_2 columnScope = b0.j_2.a;
                    q0.d0_2.a(iconPainter, null, androidx.compose.foundation.layout.t_2.n(modifierCompanion, t2.h_2.l(24)), 0L,
                            contentComposer, 440, 8);
                    p0_2.a(androidx.compose.foundation.layout.t_2.i(modifierCompanion, t2.h_2.l(8)), contentComposer, 6);
                    s1_2.a(label, null, 0L, t2.w_2.f(13), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            contentComposer, 3072, 0, 131062);
                    // This O(), P(), O(), O() sequence closes e(2058660585), v(), e(-1323940314)
                    // and e(-483455358) in reverse order; keep it matched when adding groups.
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
                // Unboxes the three generic arguments and forwards them to content.
                content((k0_2) scope, (s0.k_2) composerArg, ((Number) changedArg).intValue());
                return ik.t_2.a;
            }
        }

        // The content lambda is keyed by -300551329, the same key content uses for its trace, and
        // receives the cached handler, the shaped modifier and the colours.
        q0.k_2.b(clickHandler, buttonModifier, false, null, buttonColors, null, null, null, null,
                a1.c_2.b(composer, -300551329, true, new ButtonContent()), composer, 805306368, 492);
        if (s0.n_2.G()) {
            s0.n_2.R();
        }

        // Restart this composable on recomposition
        n2_2 recomposeScope = composer.B();
        // The restart lambda is registered only when composer.B() returned a scope.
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
                    // Sets bit 1 on changed through d2_2.a and passes defaults unchanged, so bit 8
                    // again replaces resolvedModifier with the companion.
                    InfoButtonView.infoButton(icon, text, onClick, resolvedModifier, restartComposer, d2_2.a(changed | 1), defaults);
                }
            }
            recomposeScope.a(new Restart());
        }
    }
}
