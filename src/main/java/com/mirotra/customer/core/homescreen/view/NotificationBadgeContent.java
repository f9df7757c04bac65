/*
 * Content of the badge's AnimatedVisibility block: an l0.k_2.a badge coloured with R.color.accent,
 * with p1_2.b.h() as its third argument and NotificationBadgeText as its inner content. The badge
 * modifier is built from boxScope, the bell box's scope from TopBarActionsContent, aligned with
 * f1.b_2.a.m() and given offsets 12 and -4. These offsets therefore apply within that box rather
 * than the whole bar.
 */
package com.mirotra.customer.core.homescreen.view;

import com.yumasoft.ypos.sushiwhite.customer.R;

import l1.p1_2;

final class NotificationBadgeContent extends vk.p_2 implements uk.q_2 {
	final b0.d_2 boxScope;
	final int notificationCount;

	NotificationBadgeContent(b0.d_2 boxScope, int notificationCount) {
		super(3);
		this.boxScope = boxScope;
		this.notificationCount = notificationCount;
	}

	public final void invoke(u.d_2 animatedVisibilityScope, s0.k_2 composer, int changed) {
		vk.o_2.h(animatedVisibilityScope, "$this$AnimatedVisibility");
		if (s0.n_2.G()) {
			s0.n_2.S(-688379371, changed, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenTopBar.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreenTopBar.kt:147)");
		}
		l0.k_2.a(androidx.compose.foundation.layout.n_2.b(boxScope.d(androidx.compose.ui.e_2.a_5, f1.b_2.a.m()), t2.h_2.l(12), t2.h_2.l(-4)), d2.b_2.a(R.color.accent, composer, 6), p1_2.b.h(), a1.c_2.b(composer, -103166398, true, new NotificationBadgeText(notificationCount)), composer, 3456, 0);
		if (s0.n_2.G()) {
			s0.n_2.R();
		}
	}

	@Override
	public Object invoke(Object obj, Object obj2, Object obj3) {
		invoke((u.d_2) obj, (s0.k_2) obj2, ((Number) obj3).intValue());
		return ik.t_2.a;
	}
}
