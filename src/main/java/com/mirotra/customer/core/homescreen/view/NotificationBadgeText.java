/*
 * Innermost badge content: writes notificationCount as decimal text. Zero or a negative count is
 * shown as it is, because whether the badge appears depends only on the showBadge flag upstream.
 */
package com.mirotra.customer.core.homescreen.view;

import b0.k0_2;

import l0.v2_2;

final class NotificationBadgeText extends vk.p_2 implements uk.q_2 {
	final int notificationCount;

	public final void invoke(k0_2 badgeScope, s0.k_2 composer, int changed) {
		vk.o_2.h(badgeScope, "$this$Badge");
		// Bits 81 equal to 16 with w() true bypass the text with D().
		if ((changed & 81) == 16 && composer.w()) {
			composer.D();
		} else {
			if (s0.n_2.G()) {
				s0.n_2.S(-103166398, changed, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenTopBar.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (HomeScreenTopBar.kt:154)");
			}
			v2_2.b(String.valueOf(notificationCount), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070);
			if (s0.n_2.G()) {
				s0.n_2.R();
			}
		}
	}

	@Override
	public Object invoke(Object obj, Object obj2, Object obj3) {
		invoke((k0_2) obj, (s0.k_2) obj2, ((Number) obj3).intValue());
		return ik.t_2.a;
	}

	NotificationBadgeText(int notificationCount) {
		super(3);
		this.notificationCount = notificationCount;
	}
}
