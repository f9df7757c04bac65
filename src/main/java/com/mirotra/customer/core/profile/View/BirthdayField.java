/*
 * Draws a profile row with an icon, either the birthday text or a prompt, and an edit button, and
 * shows DatePickerView.DatePickerDialog while the picker flag is on. Three shared holders (date
 * text, picker visibility, date-set flag) are created on the first pass and stored with the
 * composer. They are read while drawing and changed by the click, selection and dismiss callbacks.
 * A selection formats the month and day into the text, hides the picker, builds a UTC Date for
 * ProfileViewModel.updateBirthday and sets the flag, which removes the edit button. The callbacks
 * reach the holders through the static get and set helpers at the bottom.
 */
package com.mirotra.customer.core.profile.View;

import android.icu.util.Calendar;
import android.icu.util.TimeZone;

import b0.j0_2;
import b0.k0_2;
import b0.l0_2;
import b0.p0_2;

import com.mirotra.customer.core.profile.ViewModel.ProfileViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;

import q0.s1_2;

import s0.d2_2;
import s0.e3_2;
import s0.j1_2;
import s0.n2_2;
import s0.p2_2;
import s0.t3_2;

/**
 * Has only static members: ProfileBirthDay is the entry point, and the helpers below it read and
 * write the three j1_2 holders.
 */
public final class BirthdayField {
	/**
	 * icon leads the row, initialText seeds the date text, edit is drawn inside the edit button,
	 * and viewModel both seeds the date-set flag and receives each selection.
	 */
	public static final void ProfileBirthDay(o1.c_2 icon, String initialText, o1.c_2 edit,
			ProfileViewModel viewModel, s0.k_2 $composer, int $changed) {
		vk.o_2.h(icon, "icon");
		vk.o_2.h(initialText, "initialText");
		vk.o_2.h(edit, "edit");
		vk.o_2.h(viewModel, "viewModel");
		s0.k_2 $composer2 = $composer.t(-1620174454);
		if (s0.n_2.G()) {
			s0.n_2.S(-1620174454, $changed, -1, "com.mirotra.customer.core.profile.View.ProfileBirthDay (BirthDayView.kt:42)");
		}
		// Each holder is built only when f() returns composerCompanion.a(), then stored with J.
		// initialText is read only inside this branch, so passing a different initialText on a
		// later pass does not replace the text.
		$composer2.e(-372160672);
		Object dateTextValue = $composer2.f();
		s0.k_2.a_2 composerCompanion = s0.k_2.a;
		if (dateTextValue == composerCompanion.a()) {
			dateTextValue = e3_2.i(initialText, null, 2, null);
			$composer2.J(dateTextValue);
		}
		j1_2 dateText = (j1_2) dateTextValue;
		$composer2.O();
		$composer2.e(-372158534);
		Object pickerVisibleValue = $composer2.f();
		if (pickerVisibleValue == composerCompanion.a()) {
			pickerVisibleValue = e3_2.i(Boolean.FALSE, null, 2, null);
			$composer2.J(pickerVisibleValue);
		}
		j1_2 pickerVisible = (j1_2) pickerVisibleValue;
		$composer2.O();
		$composer2.e(-372156656);
		Object dateSetValue = $composer2.f();
		if (dateSetValue == composerCompanion.a()) {
			// The flag is seeded from the view model's birthday value only inside this branch, so
			// later changes to that value do not reach it. While the flag is false, the edit
			// button is drawn.
			dateSetValue = e3_2.i(!vk.o_2.c(viewModel.getBirthdayLiveData().getValue(), ""), null, 2, null);
			$composer2.J(dateSetValue);
		}
		j1_2 dateSet = (j1_2) dateSetValue;
		$composer2.O();
		androidx.compose.ui.e_2.a_2 modifierCompanion = androidx.compose.ui.e_2.a_5;
		// spacing is shared by the spacer above the row and the gap between icon and label.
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
		androidx.compose.ui.e_2 iconModifier = androidx.compose.foundation.layout.t_2.n(modifierCompanion, t2.h_2.l(24));
		long iconTint = d2.b_2.a(R.color.text_on_primary, $composer2, 6);
		q0.d0_2.a(icon, null, iconModifier, iconTint, $composer2, 440, 0);
		p0_2.a(androidx.compose.foundation.layout.t_2.r(modifierCompanion, t2.h_2.l(spacing)), $composer2, 6);
		$composer2.e(449356814);
		String date = readDateText(dateText);
		// With an empty text, such as initialText "" before any selection, the enter_birthday
		// string resource is shown; otherwise the stored text is shown, for example "March 5".
		String label = (date.length() == 0 ? 1 : 0) != 0 ? d2.h_2.a(R.string.enter_birthday, $composer2, 6) : date;
		$composer2.O();
		s1_2.a(label,
				androidx.compose.foundation.layout.q_2.m(k0_2.b(rowScope, modifierCompanion, 1.0F, false, 2, null), t2.h_2.l(8), 0.0F, 0.0F,
				0.0F, 14, null), d2.b_2.a(R.color.text_on_primary, $composer2, 6), 0L, null, null, null, 0L, null, null, 0L, 0,
				false, 0, 0, null, null, $composer2, 0, 0, 131064);
		$composer2.e(449364198);
		// The button exists only while no date is set. ShowPicker is the only code that makes the
		// picker visible, so once a selection sets the flag, the picker cannot be reopened from
		// this row.
		if (!readDateSet(dateSet)) {
			$composer2.e(449366160);
			Object onEditClick = $composer2.f();
			// The click action is built once and stored like the holders, so later passes hand the
			// button the stored ShowPicker instead of a new one.
			if (onEditClick == composerCompanion.a()) {
				final class ShowPicker extends vk.p_2 implements uk.a_2 {
					ShowPicker() {
						super(0);
					}

					@Override
					public Object invoke() {
						show();
						return ik.t_2.a;
					}

					public final void show() {
						BirthdayField.setPickerVisible(pickerVisible, true);
					}
				}
				onEditClick = new ShowPicker();
				$composer2.J(onEditClick);
			}
			uk.a_2 onEditClickAction = (uk.a_2) onEditClick;
			$composer2.O();
			final class EditIcon extends vk.p_2 implements uk.p_2 {
				EditIcon() {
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
							s0.n_2.S(-1414892626, changed, -1,
									"com.mirotra.customer.core.profile.View.ProfileBirthDay.<anonymous>.<anonymous> (BirthDayView.kt:66)");
						}
						q0.d0_2.a(edit, "Edit", null, d2.b_2.a(R.color.text_on_primary, composer, 6), composer, 56, 4);
						if (s0.n_2.G()) {
							s0.n_2.R();
						}
					}
				}
			}
			q0.c0_2.a(onEditClickAction, k0_2.b(rowScope, modifierCompanion, 0.1F, false, 2, null), false, null, null,
					a1.c_2.b($composer2, -1414892626, true, new EditIcon()), $composer2, 196614, 28);
		}
		// One close for each of the four e(...) groups and the v() still open around the row,
		// innermost first. Adding or removing an opener above needs a matching change here.
		$composer2.O();
		$composer2.O();
		$composer2.P();
		$composer2.O();
		$composer2.O();
		// LocalDate.now() is read again on each pass that shows the dialog and is handed to it as
		// today.
		if (readPickerVisible(pickerVisible)) {
			LocalDate today = LocalDate.now();
			vk.o_2.g(today, "now(...)");
			// Unlike ShowPicker and HidePicker, a new OnDateSelected is made on every pass that
			// shows the picker. It captures dateText, pickerVisible, dateSet and viewModel.
			final class OnDateSelected extends vk.p_2 implements uk.l_2 {
				OnDateSelected() {
					super(1);
				}

				public final void select(LocalDate selectedDate) {
					vk.o_2.h(selectedDate, "selectedDate");
					Locale locale = Locale.getDefault();
					// Locale.UK and Locale.US get "MMMM d", and any other default locale gets "d
					// MMMM". A pick of 5 March shows "March 5" under Locale.US and "5 March"
					// under, say, French.
					if (!locale.equals(Locale.UK) && !locale.equals(Locale.US)) {
						String formatted = selectedDate.format(DateTimeFormatter.ofPattern("d MMMM"));
						vk.o_2.g(formatted, "format(...)");
						BirthdayField.setDateText(dateText, formatted);
					} else {
						String formatted = selectedDate.format(DateTimeFormatter.ofPattern("MMMM d"));
						vk.o_2.g(formatted, "format(...)");
						BirthdayField.setDateText(dateText, formatted);
					}
					// The picker is hidden before the view model is told, so the dialog closes
					// even though saving follows.
					BirthdayField.setPickerVisible(pickerVisible, false);
					// The year is fixed; only month and day of the selection are kept.
					Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
					// Calendar fields 1, 2 and 5 are year, month and day of month; 11, 12 and 13
					// are hour of day, minute and second. 1904 is a leap year, so picking 29
					// February keeps day 29 instead of rolling into March.
					calendar.set(1, 1904);
					// Calendar months count from zero, so a pick in May (getMonthValue() returns
					// 5) is stored as 4.
					calendar.set(2, selectedDate.getMonthValue() - 1);
					calendar.set(5, selectedDate.getDayOfMonth());
					calendar.set(11, 15);
					calendar.set(12, 15);
					calendar.set(13, 33);
					Date time = calendar.getTime();
					vk.o_2.g(time, "getTime(...)");
					// getDateText runs after setDateText above, so the view model gets the text
					// just formatted together with the matching Date.
					viewModel.updateBirthday(time, BirthdayField.getDateText(dateText));
					// The flag is set last; the next draw then omits the edit button.
					BirthdayField.setDateSet(dateSet, true);
				}

				@Override
				public Object invoke(Object selectedDate) {
					select((LocalDate) selectedDate);
					return ik.t_2.a;
				}
			}
			OnDateSelected onDateSelected = new OnDateSelected();
			$composer2.e(-372086190);
			Object onDismiss = $composer2.f();
			// HidePicker is stored once like ShowPicker. Dismissing only hides the dialog and
			// leaves the text and the flag as they were.
			if (onDismiss == composerCompanion.a()) {
				final class HidePicker extends vk.p_2 implements uk.a_2 {
					HidePicker() {
						super(0);
					}

					@Override
					public Object invoke() {
						hide();
						return ik.t_2.a;
					}

					public final void hide() {
						BirthdayField.setPickerVisible(pickerVisible, false);
					}
				}
				onDismiss = new HidePicker();
				$composer2.J(onDismiss);
			}
			uk.a_2 onDismissAction = (uk.a_2) onDismiss;
			$composer2.O();
			DatePickerView.DatePickerDialog(today, onDateSelected, onDismissAction, $composer2, 392, 0);
		}
		if (s0.n_2.G()) {
			s0.n_2.R();
		}
		// When B() returns a holder, Restart is registered on it. Restart calls ProfileBirthDay
		// again with the four arguments captured from this call and $changed | 1 passed through
		// d2_2.a.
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
					BirthdayField.ProfileBirthDay(icon, initialText, edit, viewModel, composer, d2_2.a($changed | 1));
				}
			}
			endRestartGroup.a(new Restart());
		}
	}

	/**
	 * readDateText casts to String and the two Boolean readers unbox, so each holder must only
	 * hold that type. The code here writes only Strings to dateText and booleans to the other two.
	 */
	private static final String readDateText(j1_2 state) {
		return (String) state.getValue();
	}

	private static final void writeDateText(j1_2 state, String value) {
		state.setValue(value);
	}

	private static final boolean readPickerVisible(j1_2 state) {
		return (Boolean) state.getValue();
	}

	private static final void writePickerVisible(j1_2 state, boolean value) {
		state.setValue(value);
	}

	private static final boolean readDateSet(j1_2 state) {
		return (Boolean) state.getValue();
	}

	private static final void writeDateSet(j1_2 state, boolean value) {
		state.setValue(value);
	}

	/**
	 * These public wrappers are how the local callback classes reach the holders; each one only
	 * forwards to its private read or write method.
	 */
	public static final String getDateText(j1_2 state) {
		return readDateText(state);
	}

	public static final void setDateText(j1_2 state, String value) {
		writeDateText(state, value);
	}

	public static final void setPickerVisible(j1_2 state, boolean value) {
		writePickerVisible(state, value);
	}

	public static final void setDateSet(j1_2 state, boolean value) {
		writeDateSet(state, value);
	}
}
