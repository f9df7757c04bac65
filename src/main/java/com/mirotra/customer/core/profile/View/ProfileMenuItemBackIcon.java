/*
 * Content for the back button in ProfileMenuItem.TopBar. It draws the given icon with the string
 * "back", the given modifier and the text_on_primary color. It skips drawing when (changed & 0xb)
 * equals 2 and w() is true.
 */
package com.mirotra.customer.core.profile.View;

import com.yumasoft.ypos.sushiwhite.customer.R;

final class ProfileMenuItemBackIcon extends vk.p_2 implements uk.p_2 {
	/**
	 * icon and modifier are the two parts of IconHelper.getRotatedIcon's result, fixed when TopBar
	 * builds this object.
	 */
	final o1.c_2 icon;
	final androidx.compose.ui.e_2 modifier;

	ProfileMenuItemBackIcon(o1.c_2 icon, androidx.compose.ui.e_2 modifier) {
		super(2);
		this.icon = icon;
		this.modifier = modifier;
	}

	@Override
	public Object invoke(Object composer, Object changed) {
		invoke((s0.k_2) composer, ((Number) changed).intValue());
		return ik.t_2.a;
	}

	public final void invoke(s0.k_2 composer, int changed) {
		if ((changed & 0xb) == 2 && composer.w()) {
			composer.D();
		} else {
			if (s0.n_2.G()) {
				s0.n_2.S(-1661896204, changed, -1,
						"com.mirotra.customer.core.profile.View.TopBar.<anonymous>.<anonymous> (TopBarView.kt:52)");
			}
			long textOnPrimary = d2.b_2.a(R.color.text_on_primary, composer, 6);
			q0.d0_2.a(this.icon, "back", this.modifier, textOnPrimary, composer, 56, 0);
			if (s0.n_2.G()) {
				s0.n_2.R();
			}
		}
	}
}
