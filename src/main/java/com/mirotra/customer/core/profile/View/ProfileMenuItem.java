/*
 * Draws the top app bar for profile screens with topAppBarText as its title. The bar and the title
 * use the background_primary and icon_nutrition color resources. TopBar first works out which
 * arguments changed and may skip drawing altogether. Otherwise it passes a Title lambda and a
 * NavigationIcon lambda into q0.f_2.c. NavigationIcon adds a back button that calls onBackPressed,
 * using ProfileMenuItemBackIcon for its content, only when AppSettings.isBottomNavigationType() is
 * false. Restart lets the function be run again with the same two arguments.
 */
package com.mirotra.customer.core.profile.View;

import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.IconHelper;
import com.yumasoft.ypos.sushiwhite.customer.R;

import q0.s1_2;
import q0.t1_2;
import q0.u1_2;

import s0.d2_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;

public final class ProfileMenuItem {
	public static final void TopBar(String topAppBarText, uk.a_2 onBackPressed, s0.k_2 $composer, int $changed) {
		// $dirty starts as the caller's $changed bits and gains bits for each parameter the caller
		// left unmarked.
		int $dirty = $changed;
		vk.o_2.h(topAppBarText, "topAppBarText");
		vk.o_2.h(onBackPressed, "onBackPressed");
		s0.k_2 $composer2 = $composer.t(-961831754);
		// Only when the caller left topAppBarText's bits (0xe) at zero is it checked with R(...):
		// true adds 4, false adds 2.
		if (($changed & 0xe) == 0) {
			$dirty = ($composer2.R(topAppBarText) ? 4 : 2) | $changed;
		}
		// Likewise for onBackPressed's bits (0x70), where l(...) true adds 32 and false adds 16.
		if (($changed & 0x70) == 0) {
			$dirty |= $composer2.l(onBackPressed) ? 32 : 16;
		}
		// The mask 0x5b keeps bits 1, 2 (no), 0, 1, 3, 4 and 6. Worked case: both checks false
		// gives 2 | 16 = 18, so when w() is also true only D() runs. If R(...) was true instead,
		// $dirty holds 4 | 16 = 20, the mask leaves 16, and the bar is drawn.
		if (($dirty & 0x5b) == 18 && $composer2.w()) {
			$composer2.D();
		} else {
			if (s0.n_2.G()) {
				s0.n_2.S(-961831754, $dirty, -1, "com.mirotra.customer.core.profile.View.TopBar (TopBarView.kt:24)");
			}
			// The helper's result is split into the painter and the modifier for it;
			// NavigationIcon captures both and passes them to ProfileMenuItemBackIcon.
			ik.j_2 iconAndModifier = IconHelper.INSTANCE.getRotatedIcon(R.drawable.ic_arrow_back, 0.0F, $composer2, 390, 2);
			o1.c_2 icon = (o1.c_2) iconAndModifier.a();
			androidx.compose.ui.e_2 iconModifier = (androidx.compose.ui.e_2) iconAndModifier.b();
			// Built from the background_primary and icon_nutrition color resources; Title draws
			// its text in icon_nutrition as well.
			t1_2 topAppBarColors = u1_2.a.d(d2.b_2.a(R.color.background_primary, $composer2, 6), 0L, 0L,
					d2.b_2.a(R.color.icon_nutrition, $composer2, 6), 0L, $composer2, u1_2.b << 15, 22);
			androidx.compose.ui.e_2 modifier = androidx.compose.foundation.layout.t_2.v(androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.e_2.a_5,
					0.0F, 1, null), null, false, 3, null);
			// Captures topAppBarText and draws it inside a column; the same skip test on (changed
			// & 0xb) == 2 with w() applies.
			final class Title extends vk.p_2 implements uk.p_2 {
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
							s0.n_2.S(-961385094, changed, -1,
									"com.mirotra.customer.core.profile.View.TopBar.<anonymous> (TopBarView.kt:35)");
						}
						f1.b_2.b_3 horizontalAlignment = f1.b_2.a.f();
						androidx.compose.ui.e_2 columnModifier = androidx.compose.foundation.layout.t_2.z(androidx.compose.foundation.layout.t_2.v(androidx.compose.ui.e_2.a_5,
								null, false, 3, null), null, false, 3, null);
						String title = topAppBarText;
						composer.e(-483455358);
						y1.d0_2 columnMeasurePolicy = b0.h_2.a(b0.c_2.a.g(), horizontalAlignment, composer, 48);
						composer.e(-1323940314);
						int compositeKeyHash = s0.i_2.a(composer, 0);
						s0.v_2 localMap = composer.G();
						a2.g_2.a_2 composeUiNode = a2.g_2.g0;
						uk.a_2 factory = composeUiNode.a();
						uk.q_2 skippableUpdate = y1.v_2.b(columnModifier);
						if (!(composer.z() instanceof s0.e_2)) {
							s0.i_2.c();
						}
						composer.v();
						if (composer.m()) {
							composer.S(factory);
						} else {
							composer.I();
						}
						s0.k_2 updater = t3_2.a(composer);
						t3_2.b(updater, columnMeasurePolicy, composeUiNode.e());
						t3_2.b(updater, localMap, composeUiNode.g());
						uk.p_2 setCompositeKeyHash = composeUiNode.b();
						if (updater.m() || !vk.o_2.c(updater.f(), compositeKeyHash)) {
							updater.J(compositeKeyHash);
							updater.o(compositeKeyHash, setCompositeKeyHash);
						}
						skippableUpdate.invoke(p2_2.a(p2_2.b(composer)), composer, 0);
						composer.e(2058660585);
						b0.j_2 columnScope = b0.j_2.a;
						// The title text uses the icon_nutrition color, matching the resource
						// handed to the bar colors.
						s1_2.a(title, null, d2.b_2.a(R.color.icon_nutrition, composer, 6), 0L, null, l2.p_2.b.f(), null, 0L,
								null, r2.j_2.h(r2.j_2.b.a()), 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 130522);
						// One close for each of the three e(...) groups and the v() opened for the
						// column, innermost first.
						composer.O();
						composer.P();
						composer.O();
						composer.O();
						if (s0.n_2.G()) {
							s0.n_2.R();
						}
					}
				}

				Title() {
					super(2);
				}
			}
			final class NavigationIcon extends vk.p_2 implements uk.p_2 {
				NavigationIcon() {
					super(2);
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
							s0.n_2.S(1686219260, changed, -1,
									"com.mirotra.customer.core.profile.View.TopBar.<anonymous> (TopBarView.kt:50)");
						}
						// With bottom navigation, the slot stays empty and this bar gives no way
						// to call onBackPressed. Otherwise a button calls onBackPressed and draws
						// ProfileMenuItemBackIcon.
						if (!AppSettings.isBottomNavigationType()) {
							q0.c0_2.a(onBackPressed, null, false, null, null, a1.c_2.b(composer, -1661896204, true, new ProfileMenuItemBackIcon(icon, iconModifier)),
									composer, 196608, 30);
						}
						if (s0.n_2.G()) {
							s0.n_2.R();
						}
					}
				}
			}
			// The keys given to a1.c_2.b match the ids each lambda passes to s0.n_2.S, so a change
			// to one should be made in both places.
			q0.f_2.c(a1.c_2.b($composer2, -961385094, true, new Title()), modifier, a1.c_2.b($composer2, 1686219260, true, new NavigationIcon()), null,
					null, topAppBarColors, null, $composer2, 438, 88);
			if (s0.n_2.G()) {
				s0.n_2.R();
			}
		}
		// When B() returns a holder, Restart is registered to call TopBar again with the same
		// title and callback and $changed | 1 passed through d2_2.a.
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
					ProfileMenuItem.TopBar(topAppBarText, onBackPressed, composer, d2_2.a($changed | 1));
				}
			}
			endRestartGroup.a(new Restart());
		}
	}
}
