/*
 * Builds the home-screen error state as a composable function. A box sized by t_2.f and painted
 * background_primary centres a column holding the R.string.error title, the caller's errorMessage,
 * and a last child made by l0.v_2.a from onRetryClick and the lambda from
 * HomeScreenErrorViewSingletons. showError first folds its two arguments into a $dirty mask and
 * either emits the nodes or calls D(). In both cases it ends by giving the scope from B(), when
 * that is non-null, an object that calls showError again.
 */
package com.mirotra.customer.core.homescreen.view;

import b0.p0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.v2_2;

import s0.d2_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;

import y1.d0_2;

public final class HomeScreenErrorView {
    public static final void showError(final String errorMessage, final uk.a_2 onRetryClick, s0.k_2 $composer, final int $changed) {
        int $dirty;
        s0.k_2 $composer2;
        vk.o_2.h(errorMessage, "errorMessage");
        vk.o_2.h(onRetryClick, "onRetryClick");
        $composer2 = $composer.t(-788055915);
        $dirty = $changed;
        // errorMessage owns bits 0x0E of the mask and onRetryClick owns bits 0x70. Each is filled
        // in only when the caller left its slot at zero: 4 or 32 when R or l returns true, 2 or 16
        // otherwise.
        if (($changed & 0xE) == 0) {
            $dirty |= $composer2.R(errorMessage) ? 4 : 2;
        }
        if (($changed & 0x70) == 0) {
            $dirty |= $composer2.l(onRetryClick) ? 32 : 16;
        }
        // Worked case: with $changed 0 and both checks false, $dirty is 2 | 16 = 18, and 18 & 0x5B
        // is 18, so the body runs only if w() returns false. If R returns true instead, the 4 is
        // not in 0x5B, leaving 16, so the body runs.
        if (($dirty & 0x5B) != 18 || !$composer2.w()) {
            // S and the matching R call below run only while G() returns true; S gets the same
            // key, -788055915, that t received.
            if (s0.n_2.G()) {
                s0.n_2.S(-788055915, $dirty, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenErrorView (HomeScreenErrorView.kt:23)");
            }
            androidx.compose.ui.e_2.a_2 companion = androidx.compose.ui.e_2.a_5;
            androidx.compose.ui.e_2 boxModifier = androidx.compose.foundation.c_2.b(androidx.compose.foundation.layout.t_2.f(companion,
                    0.0F, 1, null), d2.b_2.a(R.color.background_primary, $composer2, 6), null, 2, null);
            f1.b_2.a_2 alignments = f1.b_2.a;
            f1.b_2 contentAlignment = alignments.d();

            // Full-size box centering its content
            $composer2.e(733328855);
            // The box node is built in a fixed order that the column repeats: measure policy, key
            // hash from s0.i_2.a, local map from G(), then S with the factory or I(), then the
            // updater writes, then the content lambda from y1.v_2.b.
            d0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(contentAlignment, false, $composer2, 6);
            $composer2.e(-1323940314);
            int boxKeyHash = s0.i_2.a($composer2, 0);
            s0.v_2 boxLocalMap = $composer2.G();
            a2.g_2.a_2 nodeOps = a2.g_2.g0;
            uk.a_2 boxFactory = nodeOps.a();
            uk.q_2 boxContent = y1.v_2.b(boxModifier);
            if (!($composer2.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            $composer2.v();
            if ($composer2.m()) {
                $composer2.S(boxFactory);
            } else {
                $composer2.I();
            }
            s0.k_2 boxUpdater = t3_2.a($composer2);
            t3_2.b(boxUpdater, boxMeasurePolicy, nodeOps.e());
            t3_2.b(boxUpdater, boxLocalMap, nodeOps.g());
            uk.p_2 boxSetKeyHash = nodeOps.b();
            // The key hash is written through J and o only when m() is true or the stored f()
            // value differs, so an unchanged hash causes no write.
            if (boxUpdater.m() || !vk.o_2.c(boxUpdater.f(), boxKeyHash)) {
                boxUpdater.J(boxKeyHash);
                boxUpdater.o(boxKeyHash, boxSetKeyHash);
            }
            boxContent.invoke(p2_2.a(p2_2.b($composer2)), $composer2, 0);
            $composer2.e(2058660585);
            androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;

            // Column with title, message and retry button
            f1.b_2.b_3 centerAlignment = alignments.f();
            b0.c_2.f_2 arrangement = b0.c_2.a.b();
            $composer2.e(-483455358);
            d0_2 columnMeasurePolicy = b0.h_2.a(arrangement, centerAlignment, $composer2, 54);
            $composer2.e(-1323940314);
            int columnKeyHash = s0.i_2.a($composer2, 0);
            s0.v_2 columnLocalMap = $composer2.G();
            uk.a_2 columnFactory = nodeOps.a();
            uk.q_2 columnContent = y1.v_2.b(companion);
            if (!($composer2.z() instanceof s0.e_2)) {
                s0.i_2.c();
            }
            $composer2.v();
            if ($composer2.m()) {
                $composer2.S(columnFactory);
            } else {
                $composer2.I();
            }
            s0.k_2 columnUpdater = t3_2.a($composer2);
            t3_2.b(columnUpdater, columnMeasurePolicy, nodeOps.e());
            t3_2.b(columnUpdater, columnLocalMap, nodeOps.g());
            uk.p_2 columnSetKeyHash = nodeOps.b();
            if (columnUpdater.m() || !vk.o_2.c(columnUpdater.f(), columnKeyHash)) {
                columnUpdater.J(columnKeyHash);
                columnUpdater.o(columnKeyHash, columnSetKeyHash);
            }
            columnContent.invoke(p2_2.a(p2_2.b($composer2)), $composer2, 0);
            $composer2.e(2058660585);
            b0.j_2 columnScope = b0.j_2.a;
            String title = d2.h_2.a(R.string.error, $composer2, 6);
            long titleSize = t2.w_2.f(20);
            l2.p_2 titleWeight = l2.p_2.b.a();
            v2_2.b(title, null, d2.b_2.a(R.color.text_on_primary, $composer2, 6), titleSize, null, titleWeight, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, null, $composer2, 199680, 0, 131026);
            p0_2.a(androidx.compose.foundation.layout.t_2.i(companion, t2.h_2.l(8)), $composer2, 6);
            long messageSize = t2.w_2.f(16);
            // $dirty & 0xE passes errorMessage's bits from this function's own mask on to the text
            // call, combined with 0xC00.
            v2_2.b(errorMessage, null, d2.b_2.a(R.color.text_on_primary, $composer2, 6), messageSize, null, null, null, 0L, null,
                    r2.j_2.h(r2.j_2.b.a()), 0L, 0, false, 0, 0, null, null, $composer2, $dirty & 0xE | 0xC00, 0, 130546);
            p0_2.a(androidx.compose.foundation.layout.t_2.i(companion, t2.h_2.l(16)), $composer2, 6);
            // onRetryClick's bits sit at 0x70 in $dirty, so shifting right by 3 moves them into
            // 0xE; for example 32 becomes 4.
            l0.v_2.a(onRetryClick, null, false, null, null, null, null, null, null, HomeScreenErrorViewSingletons.INSTANCE.getLambda1(), $composer2,
                    $dirty >> 3 & 0xE | 0x30000000, 510);
            // These eight calls pair in reverse with the openings above. O, P, O, O close the
            // column's e, e, v, e, and the next four close the box's, so adding or removing a
            // nested node must keep this pairing.
            $composer2.O();
            $composer2.P();
            $composer2.O();
            $composer2.O();
            $composer2.O();
            $composer2.P();
            $composer2.O();
            $composer2.O();
            if (s0.n_2.G()) {
                s0.n_2.R();
            }
        } else {
            $composer2.D();
        }
        // When B() returns null nothing is registered. Otherwise the object re-enters showError
        // with the captured errorMessage and onRetryClick, and $changed with bit 0 set through
        // d2_2.a.
        final n2_2 scope = $composer2.B();
        if (scope != null) {
            final class ErrorViewRestart extends vk.p_2 implements uk.p_2 {
                ErrorViewRestart() {
                    super(2);
                }

                @Override
                public Object invoke(Object p0, Object p1) {
                    invoke((s0.k_2) p0, ((Number) p1).intValue());
                    return ik.t_2.a;
                }

                public final void invoke(s0.k_2 restartComposer, int force) {
                    HomeScreenErrorView.showError(errorMessage, onRetryClick, restartComposer, d2_2.a($changed | 0x1));
                }
            }
            scope.a(new ErrorViewRestart());
        }
    }
}
