/*
 * Shows a button only while visible is true, with its content taken from LoadingButtonSingletons
 * and onClick as its action. It works out change flags for visible and onClick, skips drawing when
 * both are known to be unchanged, and registers a callback that re-runs the function with the same
 * arguments.
 */
package com.mirotra.customer.core.order.view;

import androidx.compose.foundation.layout.t_2;

import l0.v_2;

import s0.d2_2;
import s0.n2_2;

public final class LoadingButton {
    public static final void showButton(boolean visible, uk.a_2 onClick, String text, s0.k_2 composer, int changed) {
        int dirty = changed;
        vk.o_2.h(onClick, "onClick");
        vk.o_2.h(text, "text");
        s0.k_2 startedComposer = composer.t(1330886842);
        // If the caller gave no flags for visible, 4 is set when c(visible) is true, otherwise 2.
        // onClick is handled the same way with 32 or 16.
        if ((changed & 14) == 0) {
            dirty = (startedComposer.c(visible) ? 4 : 2) | changed;
        }
        if ((changed & 112) == 0) {
            dirty = dirty | (startedComposer.l(onClick) ? 32 : 16);
        }
        // Both parameters unchanged gives 2 | 16 = 18, which equals dirty & 91 when no other
        // masked bit is set. In that case, and when w() is true, drawing is skipped.
        if ((dirty & 91) == 18 && startedComposer.w()) {
            startedComposer.D();
        } else {
            if (s0.n_2.G()) {
                s0.n_2.S(1330886842, dirty, -1, "com.mirotra.customer.core.order.view.LoadingButton (LoadingButton.kt:20)");
            }
            // When visible is false, no button is composed at all, and no space is reserved for
            // it.
            if (visible) {
                v_2.a(
                        onClick,
                        t_2.h(androidx.compose.ui.e_2.a_5, 0.0F, 1, null),
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        androidx.compose.foundation.layout.q_2.c(0.0F, t2.h_2.l(16), 1, null),
                        LoadingButtonSingletons.INSTANCE.getLoadingContent(),
                        startedComposer,
                        dirty >> 3 & 14 | 0x36000030,
                        252
                );
            }
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        }
        // The re-run passes the original changed with bit 1 set through d2_2.a, not the computed
        // dirty value.
        n2_2 scope$iv2 = startedComposer.B();
        if (scope$iv2 != null) {
            final class RecomposeAction extends vk.p_2 implements uk.p_2 {
                RecomposeAction() {
                    super(2);
                }

                @Override
                public Object invoke(Object o, Object o1) {
                    invoke((s0.k_2) o, ((Number) o1).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 composer, int changedFlags) {
                    LoadingButton.showButton(visible, onClick, text, composer, d2_2.a(changed | 1));
                }
            }
            scope$iv2.a(new RecomposeAction());
        }
    }
}
