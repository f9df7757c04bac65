/*
 * Builds the home screen's top bar. HomeScreenTopBar asks getTitleState for a TitleState based on
 * tenant settings, region and brand. It then passes three slot classes (title, navigation,
 * actions) to l0.j_2.c, together with a modifier, a background colour and zero elevation. The slot
 * classes capture the function's final parameters and titleState, so each pass creates fresh
 * instances holding the current values. After the bar, a RecomposeContent that calls the whole
 * function again with the same arguments is handed to the scope returned by B().
 */
package com.mirotra.customer.core.homescreen.view;

import b0.j0_2;
import b0.k0_2;
import b0.l0_2;
import b0.p0_2;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.services.TenantConfig;
import com.yumasoft.ypos.sushiwhite.customer.R;

import l0.g1_2;
import l0.v2_2;

import s0.d2_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;

import y1.d0_2;

public final class HomeScreenTopBarKt {

    
/**
 * The four callbacks are checked with vk.o_2.h before use; regionName is the only reference
 * parameter not checked, and getTitleState handles it being null or empty.
 */
public static final void HomeScreenTopBar(final String regionName, final int notificationCount, final boolean showNotificationBadge, final boolean hideMenuButton, final uk.a_2 onNotificationClick, final uk.a_2 onRegionClick, final uk.a_2 onMenuClick, final uk.a_2 onBrandClick, s0.k_2 composer, final int changed) {
	vk.o_2.h(onNotificationClick, "onNotificationClick");
	vk.o_2.h(onRegionClick, "onRegionClick");
	vk.o_2.h(onMenuClick, "onMenuClick");
	vk.o_2.h(onBrandClick, "onBrandClick");
	s0.k_2 currentComposer = composer.t(-982439446);
	// Each parameter has its own bit group in changed and dirty: 14 for regionName, 112 for
	// notificationCount, and so on up to 29360128 for onBrandClick. Where the caller left a group
	// at zero, the composer is asked about that value, and one of the group's two bits is set
	// depending on the answer, e.g. 4 or 2 for regionName.
	int dirty = (changed & 14) == 0 ? (currentComposer.R(regionName) ? 4 : 2) | changed : changed;
	if ((changed & 112) == 0) {
		dirty |= currentComposer.i(notificationCount) ? 32 : 16;
	}
	if ((changed & 896) == 0) {
		dirty |= currentComposer.c(showNotificationBadge) ? 256 : 128;
	}
	if ((changed & 7168) == 0) {
		dirty |= currentComposer.c(hideMenuButton) ? 2048 : 1024;
	}
	if ((57344 & changed) == 0) {
		dirty |= currentComposer.l(onNotificationClick) ? 16384 : 8192;
	}
	if ((458752 & changed) == 0) {
		dirty |= currentComposer.l(onRegionClick) ? 131072 : 65536;
	}
	if ((3670016 & changed) == 0) {
		dirty |= currentComposer.l(onMenuClick) ? 1048576 : 524288;
	}
	if ((29360128 & changed) == 0) {
		dirty |= currentComposer.l(onBrandClick) ? 8388608 : 4194304;
	}
	// When dirty masked with 23967451 equals this fixed pattern and w() is true, the bar-building
	// branch is bypassed and only D() is called.
	if ((23967451 & dirty) == 4793490 && currentComposer.w()) {
		currentComposer.D();
	} else {
		if (s0.n_2.G()) {
			s0.n_2.S(-982439446, dirty, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenTopBar (HomeScreenTopBar.kt:49)");
		}
		// The title is worked out again on every pass from the application's TenantConfig;
		// getTitleState gets changed 0, so it carries no flags from this call.
		final TitleState titleState = getTitleState(Application.getComponent().getTenantConfig(), onBrandClick, regionName, onRegionClick, currentComposer, 0);
		androidx.compose.ui.e_2 topBarModifier = androidx.compose.foundation.layout.t_2.v(androidx.compose.foundation.layout.t_2.h(androidx.compose.ui.e_2.a_5, 0.0f, 1, null), null, false, 3, null);
		long backgroundColor = d2.b_2.a(R.color.background_primary, currentComposer, 6);
		float elevation = t2.h_2.l(0);
		// Title slot: a row in which p0_2.a is called before and after a column, with row-scoped
		// factors 1.0 and 1.5. The column holds the title text and, when present, the change text.
		class TitleContent extends vk.p_2 implements uk.p_2 {
			@Override
			public Object invoke(Object obj, Object obj2) {
				invoke((s0.k_2) obj, ((Number) obj2).intValue());
				return ik.t_2.a;
			}

			public final void invoke(s0.k_2 contentComposer, int contentChanged) {
				// Bits 11 of contentChanged equal to 2, together with w() being true, bypass the
				// slot with D(); the same test guards NavigationIconContent.
				if ((contentChanged & 11) == 2 && contentComposer.w()) {
					contentComposer.D();
					return;
				}
				if (s0.n_2.G()) {
					s0.n_2.S(-478784602, contentChanged, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenTopBar.<anonymous> (HomeScreenTopBar.kt:100)");
				}
				androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
				androidx.compose.ui.e_2 rowModifier = androidx.compose.foundation.layout.t_2.h(modifierCompanion, 0.0f, 1, null);
				f1.b_2.a_2 alignments = f1.b_2.a;
				f1.b_2.c_2 verticalAlignment = alignments.h();
				TitleState currentTitleState = titleState;
				// In this slot the eight e(...) calls are balanced by eight O() calls and the two
				// v() calls by two P() calls in the closing sequence. Adding or removing one
				// without its partner breaks that balance.
				contentComposer.e(693286680);
				b0.c_2 arrangement = b0.c_2.a;
				d0_2 rowMeasurePolicy = j0_2.a(arrangement.f(), verticalAlignment, contentComposer, 48);
				contentComposer.e(-1323940314);
				int rowKeyHash = s0.i_2.a(contentComposer, 0);
				s0.v_2 rowLocalMap = contentComposer.G();
				a2.g_2.a_2 uiNodeCompanion = a2.g_2.g0;
				uk.a_2 rowFactory = uiNodeCompanion.a();
				uk.q_2 rowContent = y1.v_2.b(rowModifier);
				if (!(contentComposer.z() instanceof s0.e_2)) {
					s0.i_2.c();
				}
				contentComposer.v();
				// m() chooses between S(rowFactory) and I(); the column below and the box in
				// TopBarActionsContent repeat this same emit pattern.
				if (contentComposer.m()) {
					contentComposer.S(rowFactory);
				} else {
					contentComposer.I();
				}
				s0.k_2 rowUpdater = t3_2.a(contentComposer);
				t3_2.b(rowUpdater, rowMeasurePolicy, uiNodeCompanion.e());
				t3_2.b(rowUpdater, rowLocalMap, uiNodeCompanion.g());
				uk.p_2 setRowKeyHash = uiNodeCompanion.b();
				// The key hash is written through setRowKeyHash only when m() is true or the
				// stored value differs from rowKeyHash, so an unchanged hash causes no write.
				if (rowUpdater.m() || !vk.o_2.c(rowUpdater.f(), Integer.valueOf(rowKeyHash))) {
					rowUpdater.J(Integer.valueOf(rowKeyHash));
					rowUpdater.o(Integer.valueOf(rowKeyHash), setRowKeyHash);
				}
				rowContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
				contentComposer.e(2058660585);
				l0_2 rowScope = l0_2.a;
				l0_2 endRowScope = rowScope;
				p0_2.a(k0_2.b(rowScope, modifierCompanion, 1.0f, false, 2, null), contentComposer, 0);
				f1.b_2.b_3 horizontalAlignment = alignments.f();
				androidx.compose.ui.e_2 columnModifier = androidx.compose.foundation.layout.t_2.z(androidx.compose.foundation.layout.t_2.v(modifierCompanion, null, false, 3, null), null, false, 3, null);
				contentComposer.e(-483455358);
				d0_2 columnMeasurePolicy = b0.h_2.a(arrangement.g(), horizontalAlignment, contentComposer, 48);
				contentComposer.e(-1323940314);
				int columnKeyHash = s0.i_2.a(contentComposer, 0);
				s0.v_2 columnLocalMap = contentComposer.G();
				uk.a_2 columnFactory = uiNodeCompanion.a();
				uk.q_2 columnContent = y1.v_2.b(columnModifier);
				if (!(contentComposer.z() instanceof s0.e_2)) {
					s0.i_2.c();
				}
				contentComposer.v();
				if (contentComposer.m()) {
					contentComposer.S(columnFactory);
				} else {
					contentComposer.I();
				}
				s0.k_2 columnUpdater = t3_2.a(contentComposer);
				t3_2.b(columnUpdater, columnMeasurePolicy, uiNodeCompanion.e());
				t3_2.b(columnUpdater, columnLocalMap, uiNodeCompanion.g());
				uk.p_2 setColumnKeyHash = uiNodeCompanion.b();
				if (columnUpdater.m() || !vk.o_2.c(columnUpdater.f(), Integer.valueOf(columnKeyHash))) {
					columnUpdater.J(Integer.valueOf(columnKeyHash));
					columnUpdater.o(Integer.valueOf(columnKeyHash), setColumnKeyHash);
				}
				columnContent.invoke(p2_2.a(p2_2.b(contentComposer)), contentComposer, 0);
				contentComposer.e(2058660585);
				b0.j_2 columnScope = b0.j_2.a;
				l2.p_2.a_2 fontWeights = l2.p_2.b;
				// Title text uses colour icon_nutrition, size argument 16 and weight g(); the
				// change text below uses the hint colour, size 12 and line height 20.
				v2_2.b(currentTitleState.getTitleText(), null, d2.b_2.a(R.color.icon_nutrition, contentComposer, 6), t2.w_2.f(16), null, fontWeights.g(), null, 0L, null, r2.j_2.h(r2.j_2.b.a()), 0L, 0, false, 0, 0, null, null, contentComposer, 199680, 0, 130514);
				String changeText = currentTitleState.getChangeText();
				// This group is opened and closed whether or not there is change text, so the
				// group count stays the same in both cases.
				contentComposer.e(25429845);
				// Change text is null only in getTitleState's home-screen fallback, and then the
				// column shows the title alone.
				if (changeText != null) {
					long hintColor = d2.b_2.a(R.color.text_color_hint, contentComposer, 6);
					long changeTextSize = t2.w_2.f(12);
					l2.p_2 changeFontWeight = fontWeights.e();
					long changeLineHeight = t2.w_2.f(20);
					// Remembered click action, recreated when the title state changes
					contentComposer.e(2036709663);
					// The cached action is replaced when R(currentTitleState) is true or the slot
					// still holds s0.k_2.a.a(). Otherwise the earlier instance is reused, so the
					// text's modifier gets the same callback object across passes.
					boolean stateChanged = contentComposer.R(currentTitleState);
					Object rememberedClick = contentComposer.f();
					if (stateChanged || rememberedClick == s0.k_2.a.a()) {
						rememberedClick = new ChangeTextClickAction(currentTitleState);
						contentComposer.J(rememberedClick);
					}
					uk.a_2 onChangeTextClick = (uk.a_2) rememberedClick;
					contentComposer.O();
					// onChangeTextClick goes into this text's modifier. This is how onRegionClick
					// or onBrandClick, whichever getTitleState chose, reaches the UI.
					v2_2.b(changeText, androidx.compose.foundation.e_2.e(modifierCompanion, false, null, null, onChangeTextClick, 7, null), hintColor, changeTextSize, null, changeFontWeight, null, 0L, null, null, changeLineHeight, 0, false, 0, 0, null, null, contentComposer, 199680, 6, 130000);
				}
				contentComposer.O();
				contentComposer.O();
				contentComposer.P();
				contentComposer.O();
				contentComposer.O();
				p0_2.a(k0_2.b(endRowScope, modifierCompanion, 1.5f, false, 2, null), contentComposer, 0);
				contentComposer.O();
				contentComposer.P();
				contentComposer.O();
				contentComposer.O();
				if (s0.n_2.G()) {
					s0.n_2.R();
				}
			}

			TitleContent() {
				super(2);
			}
		}
		// Navigation slot: emits g1_2.a with onMenuClick and the shared lambda1 content only while
		// hideMenuButton is false; otherwise the slot emits nothing.
		class NavigationIconContent extends vk.p_2 implements uk.p_2 {
			NavigationIconContent() {
				super(2);
			}

			@Override
			public Object invoke(Object obj, Object obj2) {
				invoke((s0.k_2) obj, ((Number) obj2).intValue());
				return ik.t_2.a;
			}

			public final void invoke(s0.k_2 contentComposer, int contentChanged) {
				if ((contentChanged & 11) == 2 && contentComposer.w()) {
					contentComposer.D();
					return;
				}
				if (s0.n_2.G()) {
					s0.n_2.S(-6444956, contentChanged, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenTopBar.<anonymous> (HomeScreenTopBar.kt:161)");
				}
				if (!hideMenuButton) {
					g1_2.a(onMenuClick, null, false, null, HomeScreenTopBarSingletons.INSTANCE.getLambda1(), contentComposer, 24576, 14);
				}
				if (s0.n_2.G()) {
					s0.n_2.R();
				}
			}
		}
		// Actions slot: adds a bit for the bar's k0_2 scope in the same way as the outer function,
		// then wraps TopBarActionsContent in g1_2.a bound to onNotificationClick, passing the
		// scope, badge flag and count down.
		class ActionsContent extends vk.p_2 implements uk.q_2 {
			ActionsContent() {
				super(3);
			}

			public final void invoke(k0_2 topAppBarScope, s0.k_2 contentComposer, int contentChanged) {
				vk.o_2.h(topAppBarScope, "$this$TopAppBar");
				if ((contentChanged & 14) == 0) {
					contentChanged |= contentComposer.R(topAppBarScope) ? 4 : 2;
				}
				// Bits 91 equal to 18 with w() true bypass this slot, so the scope's bits take
				// part in the test.
				if ((contentChanged & 91) == 18 && contentComposer.w()) {
					contentComposer.D();
					return;
				}
				if (s0.n_2.G()) {
					s0.n_2.S(314377755, contentChanged, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenTopBar.<anonymous> (HomeScreenTopBar.kt:134)");
				}
				g1_2.a(onNotificationClick, null, false, null, a1.c_2.b(contentComposer, -71163977, true, new TopBarActionsContent(topAppBarScope, showNotificationBadge, notificationCount)), contentComposer, 24576, 14);
				if (s0.n_2.G()) {
					s0.n_2.R();
				}
			}

			@Override
			public Object invoke(Object obj, Object obj2, Object obj3) {
				invoke((k0_2) obj, (s0.k_2) obj2, ((Number) obj3).intValue());
				return ik.t_2.a;
			}
		}
		// Each slot wrapper uses the same key that its class later passes to s0.n_2.S, which keeps
		// the traced sections and the wrappers consistent.
		l0.j_2.c(a1.c_2.b(currentComposer, -478784602, true, new TitleContent()), topBarModifier, a1.c_2.b(currentComposer, -6444956, true, new NavigationIconContent()), a1.c_2.b(currentComposer, 314377755, true, new ActionsContent()), backgroundColor, 0L, elevation, currentComposer, 1576374, 32);
		if (s0.n_2.G()) {
			s0.n_2.R();
		}
	}
	// Runs after either branch, including when the body was bypassed; a null result from B() means
	// nothing is registered.
	n2_2 scopeUpdate = currentComposer.B();
	if (scopeUpdate != null) {
		class RecomposeContent extends vk.p_2 implements uk.p_2 {
			RecomposeContent() {
				super(2);
			}

			@Override
			public Object invoke(Object obj, Object obj2) {
				invoke((s0.k_2) obj, ((Number) obj2).intValue());
				return ik.t_2.a;
			}

			public final void invoke(s0.k_2 contentComposer, int contentChanged) {
				// The original changed flags, not dirty, are reused with bit 1 added and passed
				// through d2_2.a.
				HomeScreenTopBar(regionName, notificationCount, showNotificationBadge, hideMenuButton, onNotificationClick, onRegionClick, onMenuClick, onBrandClick, contentComposer, d2_2.a(changed | 1));
			}
		}
		scopeUpdate.a(new RecomposeContent());
	}

}

/**
 * Chooses title text, optional change text and its callback from the tenant's brand and region
 * settings. There are four outcomes, each inside its own e/O group. Everything sits inside the
 * group opened on entry, which is closed just before the return.
 */
private static final TitleState getTitleState(TenantConfig tenantConfig, uk.a_2 onBrandClick, String regionName,
										   uk.a_2 onRegionClick, s0.k_2 composer, int changed) {
	TitleState titleState;
	composer.e(-2080949610);
	if (s0.n_2.G()) {
		s0.n_2.S(-2080949610, changed, -1, "com.mirotra.customer.core.homescreen.view.HomeScreenTopBar.getTitleState (HomeScreenTopBar.kt:59)");
	}
	// The outer test fails only when brand selection is on and region selection is off; that case
	// takes the brand-only title in the final else.
	if (!tenantConfig.isBrandSelectionEnabled() || tenantConfig.isRegionSelectionEnabled()) {
		// Both selections are on and a brand name exists. For example, regionName "Central" and
		// brand "Acme" give "Central → Acme", while a null or empty region gives just "Acme". The
		// change link calls onRegionClick here, not onBrandClick.
		if (tenantConfig.isBrandSelectionEnabled() && tenantConfig.getBrandName() != null) {
			composer.e(-1589793533);
			String brandName = tenantConfig.getBrandName();
			if (brandName == null) {
				brandName = "";
			}
			String regionPrefix = (regionName == null || regionName.length() == 0) ? "" : regionName + " → ";
			titleState = new TitleState(regionPrefix + brandName, d2.h_2.a(R.string.change_text, composer, 6), onRegionClick);
			composer.O();
		} else if (com.mirotra.customer.core.common.helpers.AppSettings.isBottomNavigationType() && tenantConfig.isRegionSelectionEnabled() && regionName != null) {
			composer.e(-1589298711);
			titleState = new TitleState(regionName, d2.h_2.a(R.string.region_change_title, composer, 6), onRegionClick);
			composer.O();
		} else {
			composer.e(-1589037443);
			// Fallback: fixed home-screen string as the title, null change text so no link is
			// drawn, and EmptyClickAction as the callback.
			titleState = new TitleState(d2.h_2.a(R.string.navDrawer_homescreen, composer, 6), null, EmptyClickAction.INSTANCE);
			composer.O();
		}
	} else {
		// Brand only: a null brand name becomes an empty title, and the change link calls
		// onBrandClick.
		composer.e(-1590167083);
		String brandName = tenantConfig.getBrandName();
		titleState = new TitleState(brandName == null ? "" : brandName, d2.h_2.a(R.string.change_text, composer, 6), onBrandClick);
		composer.O();
	}
	if (s0.n_2.G()) {
		s0.n_2.R();
	}
	composer.O();
	return titleState;
}

}
