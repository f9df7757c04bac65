/*
 * Action content of the top bar: a box holding the bell icon and an AnimatedVisibility block that
 * shows NotificationBadgeContent while showBadge is true. The three fields come from
 * ActionsContent. The row scope is the receiver for the visibility call, but the badge is given
 * this box's own scope, so it is placed relative to the bell.
 */
package com.mirotra.customer.core.homescreen.view;

import b0.k0_2;

import com.yumasoft.ypos.sushiwhite.customer.R;

import s0.p2_2;
import s0.t3_2;

import y1.d0_2;

final class TopBarActionsContent extends vk.p_2 implements uk.p_2 {
	final k0_2 rowScope;
	final boolean showBadge;
	final int notificationCount;

	TopBarActionsContent(k0_2 rowScope, boolean showBadge, int notificationCount) {
		super(2);
		this.rowScope = rowScope;
		this.showBadge = showBadge;
		this.notificationCount = notificationCount;
	}

	@Override
	public Object invoke(Object obj, Object obj2) {
		invoke((s0.k_2) obj, ((Number) obj2).intValue());
		return ik.t_2.a;
	}

	public final void invoke(s0.k_2 composer, int changed) {
		// Bits 11 equal to 2 with w() true bypass the whole box with D().
		if ((changed & 11) == 2 && composer.w()) {
			composer.D();
			return;
		}
		if (s0.n_2.G()) {
			s0.n_2.S(-71163977, changed, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenTopBar.<anonymous>.<anonymous> (HomeScreenTopBar.kt:135)");
		}
		k0_2 scope = rowScope;
		boolean visible = showBadge;
		int count = notificationCount;
		composer.e(733328855);
		androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
		d0_2 boxMeasurePolicy = androidx.compose.foundation.layout.f_2.g(f1.b_2.a.n(), false, composer, 0);
		composer.e(-1323940314);
		int boxKeyHash = s0.i_2.a(composer, 0);
		s0.v_2 boxLocalMap = composer.G();
		a2.g_2.a_2 uiNodeCompanion = a2.g_2.g0;
		uk.a_2 boxFactory = uiNodeCompanion.a();
		uk.q_2 boxContent = y1.v_2.b(modifierCompanion);
		if (!(composer.z() instanceof s0.e_2)) {
			s0.i_2.c();
		}
		composer.v();
		if (composer.m()) {
			composer.S(boxFactory);
		} else {
			composer.I();
		}
		s0.k_2 boxUpdater = t3_2.a(composer);
		t3_2.b(boxUpdater, boxMeasurePolicy, uiNodeCompanion.e());
		t3_2.b(boxUpdater, boxLocalMap, uiNodeCompanion.g());
		uk.p_2 setBoxKeyHash = uiNodeCompanion.b();
		// The key hash is written only when m() is true or the stored value differs, as in the
		// title slot.
		if (boxUpdater.m() || !vk.o_2.c(boxUpdater.f(), Integer.valueOf(boxKeyHash))) {
			boxUpdater.J(Integer.valueOf(boxKeyHash));
			boxUpdater.o(Integer.valueOf(boxKeyHash), setBoxKeyHash);
		}
		boxContent.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
		composer.e(2058660585);
		androidx.compose.foundation.layout.h_2 boxScope = androidx.compose.foundation.layout.h_2.a;
		o1.c_2 bellPainter = d2.e_2.d(R.drawable.bell_outline, composer, 6);
		long iconTint = d2.b_2.a(R.color.text_on_primary, composer, 6);
		// Bell drawable tinted with text_on_primary, size argument 30, with "Notifications" as its
		// description string.
		q0.d0_2.a(bellPainter, "Notifications", androidx.compose.foundation.layout.t_2.n(modifierCompanion, t2.h_2.l(30)), iconTint, composer, 440, 0);
		// Enter and exit each combine two androidx.compose.animation.b_2 factories with c(...);
		// the count goes down to the badge content.
		u.c_2.e(scope, visible, null, androidx.compose.animation.b_2.o(null, 0.0f, 3, null).c(androidx.compose.animation.b_2.s(null, 0.0f, 0L, 7, null)), androidx.compose.animation.b_2.q(null, 0.0f, 3, null).c(androidx.compose.animation.b_2.u(null, 0.0f, 0L, 7, null)), null, a1.c_2.b(composer, -688379371, true, new NotificationBadgeContent(boxScope, count)), composer, 1600512, 18);
		// The three e(...) calls in this method are matched by the three O() calls here, and the
		// single v() by P(); keep them matched when editing.
		composer.O();
		composer.P();
		composer.O();
		composer.O();
		if (s0.n_2.G()) {
			s0.n_2.R();
		}
	}
}
