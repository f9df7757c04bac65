/*
 * Draws one profile row for a phone number: a tinted icon, a spacer, then the text after
 * DateFormatter.formatTextForRtl, laid out with the same row padding and spacing as the birthday
 * row. Another spacer follows the row. It keeps no state of its own and has no click handling. Its
 * only callback is Restart, which draws it again with the same icon and text.
 */
package com.mirotra.customer.core.profile.View;

import b0.j0_2;
import b0.k0_2;
import b0.l0_2;
import b0.p0_2;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.yumasoft.ypos.sushiwhite.customer.R;

import q0.s1_2;

import s0.d2_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;

public final class PhoneField {
	public static final void ProfileItemPhone(o1.c_2 icon, String text, s0.k_2 $composer, int $changed) {
		vk.o_2.h(icon, "icon");
		vk.o_2.h(text, "text");
		s0.k_2 $composer2 = $composer.t(1267943822);
		if (s0.n_2.G()) {
			s0.n_2.S(1267943822, $changed, -1,
					"com.mirotra.customer.core.profile.View.ProfileItemPhone (ProfilePhoneView.kt:23)");
		}
		androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
		// spacing is shared by the spacer above the row and the gap between icon and text.
		float spacing = 2;
		p0_2.a(androidx.compose.foundation.layout.t_2.i(modifierCompanion, t2.h_2.l(spacing)), $composer2, 6);
		androidx.compose.ui.e_2 fillWidth = androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0F, 1, null);
		float verticalPadding = t2.h_2.l(6);
		androidx.compose.ui.e_2 modifier = androidx.compose.foundation.layout.q_2.j(fillWidth, t2.h_2.l(16), verticalPadding);
		f1.b_2.c_2 verticalAlignment = f1.b_2.a.h();
		$composer2.e(693286680);
		y1.d0_2 rowMeasurePolicy = j0_2.a(b0.c_2.a.f(), verticalAlignment, $composer2, 48);
		$composer2.e(-1323940314);
		int compositeKeyHash = s0.i_2.a($composer2, 0);
		s0.v_2 localMap = $composer2.G();
		a2.g_2.a_2 composeUiNode = a2.g_2.g0;
		uk.a_2 factory = composeUiNode.a();
		uk.q_2 skippableUpdate = y1.v_2.b(modifier);
		if (!($composer2.z() instanceof s0.e_2)) {
			s0.i_2.c();
		}
		$composer2.v();
		if ($composer2.m()) {
			$composer2.S(factory);
		} else {
			$composer2.I();
		}
		s0.k_2 updater = t3_2.a($composer2);
		t3_2.b(updater, rowMeasurePolicy, composeUiNode.e());
		t3_2.b(updater, localMap, composeUiNode.g());
		uk.p_2 setCompositeKeyHash = composeUiNode.b();
		if (updater.m() || !vk.o_2.c(updater.f(), compositeKeyHash)) {
			updater.J(compositeKeyHash);
			updater.o(compositeKeyHash, setCompositeKeyHash);
		}
		skippableUpdate.invoke(p2_2.a(p2_2.b($composer2)), $composer2, 0);
		$composer2.e(2058660585);
		l0_2 rowScope = l0_2.a;
		q0.d0_2.a(icon, null, androidx.compose.foundation.layout.t_2.n(modifierCompanion, t2.h_2.l(24)),
				d2.b_2.a(R.color.text_on_primary, $composer2, 6), $composer2, 440, 0);
		p0_2.a(androidx.compose.foundation.layout.t_2.r(modifierCompanion, t2.h_2.l(spacing)), $composer2, 6);
		String formattedText;
		// The row never shows text as passed; it shows the result of
		// DateFormatter.formatTextForRtl.
		vk.o_2.g(formattedText = DateFormatter.formatTextForRtl(text), "formatTextForRtl(...)");
		// Unlike the birthday row, the text's leading padding comes from the padding_small
		// dimension resource instead of a fixed 8.
		s1_2.a(formattedText,
				androidx.compose.foundation.layout.q_2.m(k0_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null),
				d2.f_2.a(R.dimen.padding_small, $composer2, 6), 0.0F, 0.0F, 0.0F, 14, null),
				d2.b_2.a(R.color.text_on_primary, $composer2, 6), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
				null, null, $composer2, 0, 0, 131064);
		// One close for each of the three e(...) groups and the v() opened for the row, innermost
		// first; adding a group above needs a matching close here.
		$composer2.O();
		$composer2.P();
		$composer2.O();
		$composer2.O();
		// This spacer uses 4 instead of spacing and is drawn after the row's groups are closed, so
		// it sits outside the row.
		p0_2.a(androidx.compose.foundation.layout.t_2.i(modifierCompanion, t2.h_2.l(4)), $composer2, 6);
		if (s0.n_2.G()) {
			s0.n_2.R();
		}
		// When B() returns a holder, Restart is registered to call ProfileItemPhone again with the
		// same icon and text.
		n2_2 endRestartGroup = $composer2.B();
		if (endRestartGroup != null) {
			final class Restart extends vk.p_2 implements uk.p_2 {
				Restart() {
					super(2);
				}

				@Override
				public Object invoke(Object composer, Object changed) {
					invoke((s0.k_2) composer, ((Number) changed).intValue());
					return ik.t_2.a;
				}

				public final void invoke(s0.k_2 composer, int changed) {
					PhoneField.ProfileItemPhone(icon, text, composer, d2_2.a($changed | 1));
				}
			}
			endRestartGroup.a(new Restart());
		}
	}
}
