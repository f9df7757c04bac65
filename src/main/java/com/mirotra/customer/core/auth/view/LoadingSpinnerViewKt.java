/*
 * Draws the overlay by writing straight into the composer the caller passes in. It opens a layout
 * node whose modifier fills the space and sets a half-transparent background colour, places one
 * y1_2 element sized from 48 and tinted with the accent colour inside it, then closes the groups
 * it opened. Whether it drew or skipped, it then asks the composer for a scope and, if one comes
 * back, registers a block that calls this method again.
 */
package com.mirotra.customer.core.auth.view;

import androidx.compose.foundation.layout.t_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.y1_2;

import l1.p1_2;

import s0.d2_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;
import s0.v_2;

import uk.p_2;

import y1.d0_2;

public final class LoadingSpinnerViewKt {
    // Full-screen dimmed overlay with a centered progress indicator.
    public static final void LoadingSpinnerView(s0.k_2 parentComposer, final int changed) {
        s0.k_2 activeComposer;
        s0.k_2 composer = parentComposer.t(-1120270951);
        // All layout work sits in this branch; with zero changed bits and w() returning true, only
        // D() runs below.
        if (changed != 0 || !composer.w()) {
            if (s0.n_2.G()) {
                s0.n_2.S(-1120270951, changed, -1, "com.mirotra.customer.core.auth.view.LoadingSpinnerView (LoadingSpinnerView.kt:16)");
            }
            f1.b_2 alignment = f1.b_2.a.d();
            androidx.compose.ui.e_2.a_2 modifier = androidx.compose.ui.e_2.a_5;
            androidx.compose.ui.e_2 backgroundModifier = androidx.compose.foundation.c_2.b(t_2.f(modifier, 0.0f, 1, null), p1_2.q(p1_2.b.a(), 0.5f, 0.0f, 0.0f, 0.0f, 14, null), null, 2, null);
            // This e call and the two that follow are matched by the three O calls after the
            // spinner, so keep the counts equal when editing either side.
            composer.e(733328855);
            d0_2 measurePolicy = androidx.compose.foundation.layout.f_2.g(alignment, false, composer, 6);
            composer.e(-1323940314);
            int compositeKeyHash = s0.i_2.a(composer, 0);
            v_2 localMap = composer.G();
            a2.g_2.a_2 nodeCompanion = a2.g_2.g0;
            uk.a_2 nodeFactory = nodeCompanion.a();
            uk.q_2 content = y1.v_2.b(backgroundModifier);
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
            t3_2.b(updater, measurePolicy, nodeCompanion.e());
            t3_2.b(updater, localMap, nodeCompanion.g());
            p_2 setCompositeKeyHash = nodeCompanion.b();
            // On the first pass m() is true and the hash is always written; later passes write it
            // only when the value from f() differs, so an unchanged hash costs no update.
            if (updater.m() || !vk.o_2.c(updater.f(), compositeKeyHash)) {
                updater.J(compositeKeyHash);
                updater.o(compositeKeyHash, setCompositeKeyHash);
            }
            content.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
            composer.e(2058660585);
            androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
            long color = d2.b_2.a(R.color.accent, composer, 6);
            activeComposer = composer;
            y1_2.a(t_2.n(modifier, t2.h_2.l(48)), color, 0.0f, 0L, 0, activeComposer, 6, 28);
            activeComposer.O();
            activeComposer.P();
            activeComposer.O();
            activeComposer.O();
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        } else {
            activeComposer = composer;
            activeComposer.D();
        }
        n2_2 scope = activeComposer.B();
        // With no scope returned there is nothing to register, so the method ends without
        // scheduling a repeat call.
        if (scope == null) {
            return;
        }
        class UpdateScopeBlock extends vk.p_2 implements p_2 {
            @Override
            public Object invoke(Object composer2, Object force) {
                invoke((s0.k_2) composer2, ((Number) force).intValue());
                return ik.t_2.a;
            }

            public final void invoke(s0.k_2 composer2, int force) {
                // The force argument is ignored; the captured changed value is reused with bit 1
                // forced on, so an original 0 becomes 1 and 6 becomes 7.
                LoadingSpinnerViewKt.LoadingSpinnerView(composer2, d2_2.a(changed | 1));
            }

            UpdateScopeBlock() {
                super(2);
            }
        }
        scope.a(new UpdateScopeBlock());
    }
}
