/*
 * Two-argument composable body that emits an outer node laid out with boxAlignment. Inside it sits
 * an inner node laid out with rowArrangement and rowAlignment, holding the homescreen_login text,
 * a gap and the ic_nav_login icon, both in white. Each node goes through the same steps. First
 * composer.e opens groups and composer.v starts the node. composer.S then creates it when
 * composer.m() is true, or composer.I is called otherwise. Then measure policy, locals and hash
 * are set through the updater, and the content lambda is invoked. HomeScreenLoginViewSingletons
 * wraps INSTANCE.
 */
package com.mirotra.customer.core.homescreen.view;

import b0.j0_2;
import b0.l0_2;
import b0.p0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.v2_2;

import s0.p2_2;
import s0.t3_2;

import y1.d0_2;

final class HomeScreenLoginViewLambda1 extends vk.p_2 implements uk.p_2 {
    public static final HomeScreenLoginViewLambda1 INSTANCE = new HomeScreenLoginViewLambda1();

    HomeScreenLoginViewLambda1() {
        super(2);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        invoke((s0.k_2) obj, ((Number) obj2).intValue());
        return ik.t_2.a;
    }

    public final void invoke(s0.k_2 composer, int i) {
        // When the masked flags in i equal 2 and composer.w() is true, only composer.D() runs and
        // the whole body is left out.
        if ((i & 11) == 2 && composer.w()) {
            composer.D();
            return;
        }
        if (s0.n_2.G()) {
            s0.n_2.S(-437246817, i, -1, "com.mirotra.customer.core.homescreen.view.ComposableSingletons$HomeScreenLoginViewKt.lambda-1.<anonymous> (HomeScreenLoginView.kt:59)");
        }
        androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
        androidx.compose.ui.e_2 boxModifier = androidx.compose.foundation.layout.t_2.f(modifierCompanion, 0.0f, 1, null);
        f1.b_2.a_2 alignmentCompanion = f1.b_2.a;
        f1.b_2 boxAlignment = alignmentCompanion.d();
        composer.e(733328855);
        d0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(boxAlignment, false, composer, 6);
        composer.e(-1323940314);
        int boxHash = s0.i_2.a(composer, 0);
        s0.v_2 boxLocals = composer.G();
        a2.g_2.a_2 nodeCompanion = a2.g_2.g0;
        uk.a_2 boxFactory = nodeCompanion.a();
        uk.q_2 boxContent = y1.v_2.b(boxModifier);
        // s0.i_2.c() is called first whenever composer.z() is not an s0.e_2; the node work below
        // goes ahead after it either way.
        if (!(composer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        composer.v();
        // The factory from nodeCompanion.a() is handed to composer.S only when composer.m() is
        // true. Otherwise composer.I is called and the factory is not used.
        if (composer.m()) {
            composer.S(boxFactory);
        } else {
            composer.I();
        }
        s0.k_2 boxUpdater = t3_2.a(composer);
        t3_2.b(boxUpdater, boxMeasurePolicy, nodeCompanion.e());
        t3_2.b(boxUpdater, boxLocals, nodeCompanion.g());
        uk.p_2 boxSetHash = nodeCompanion.b();
        // The hash is written through J and o only when the updater's m() is true or vk.o_2.c(f(),
        // boxHash) is false.
        if (boxUpdater.m() || !vk.o_2.c(boxUpdater.f(), boxHash)) {
            boxUpdater.J(boxHash);
            boxUpdater.o(boxHash, boxSetHash);
        }
        boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
        // The inner node repeats the outer node's steps with its own modifier, measure policy from
        // j0_2.a, locals, factory and hash.
        androidx.compose.ui.e_2 rowModifier = androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0f, 1, null);
        b0.c_2.f_2 rowArrangement = b0.c_2.a.b();
        f1.b_2.c_2 rowAlignment = alignmentCompanion.h();
        composer.e(693286680);
        d0_2 rowMeasurePolicy = j0_2.a(rowArrangement, rowAlignment, composer, 54);
        composer.e(-1323940314);
        int rowHash = s0.i_2.a(composer, 0);
        s0.v_2 rowLocals = composer.G();
        uk.a_2 rowFactory = nodeCompanion.a();
        uk.q_2 rowContent = y1.v_2.b(rowModifier);
        if (!(composer.z() instanceof s0.e_2)) {
            s0.i_2.c();
        }
        composer.v();
        if (composer.m()) {
            composer.S(rowFactory);
        } else {
            composer.I();
        }
        s0.k_2 rowUpdater = t3_2.a(composer);
        t3_2.b(rowUpdater, rowMeasurePolicy, nodeCompanion.e());
        t3_2.b(rowUpdater, rowLocals, nodeCompanion.g());
        uk.p_2 rowSetHash = nodeCompanion.b();
        if (rowUpdater.m() || !vk.o_2.c(rowUpdater.f(), rowHash)) {
            rowUpdater.J(rowHash);
            rowUpdater.o(rowHash, rowSetHash);
        }
        rowContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
        composer.e(2058660585);
        l0_2 rowScope = l0_2.a;
        String label = d2.h_2.a(R.string.homescreen_login, composer, 6);
        long fontSize = t2.w_2.f(25);
        long textColor = d2.b_2.a(R.color.white, composer, 6);
        l2.p_2 fontWeight = new l2.p_2(400);
        // The label uses size t2.w_2.f(25), an l2.p_2 weight of 400, white colour and an r2.j_2
        // value; the remaining arguments are left at null or zero.
        v2_2.b(label, null, textColor, fontSize, null, fontWeight, null, 0L, null, r2.j_2.h(r2.j_2.b.a()), 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 130514);
        // p0_2.a with t2.h_2.l(20) sits between the label and the icon.
        p0_2.a(androidx.compose.foundation.layout.t_2.r(modifierCompanion, t2.h_2.l(20)), composer, 6);
        long iconColor = d2.b_2.a(R.color.white, composer, 6);
        q0.d0_2.a(d2.e_2.d(R.drawable.ic_nav_login, composer, 6), "QR Code", androidx.compose.foundation.layout.t_2.n(modifierCompanion, t2.h_2.l(35)), iconColor, composer, 440, 0);
        // These eight closing calls line up, in reverse order, with the six composer.e and two
        // composer.v calls above. P stands where a v opened and O where an e opened. Adding or
        // removing an opening call above needs the matching closing call changed here.
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        composer.O();
        composer.P();
        composer.O();
        composer.O();
        if (s0.n_2.G()) {
            s0.n_2.R();
        }
    }
}
