/*
 * Lets the user pick an order date and time or choose as soon as possible, and reports the result
 * to the host activity's OnTimeChosenListener. One Calendar, selectedTime, is shared by every
 * handler: onViewCreated seeds it with now or with a later initial time from the arguments, the
 * date and time pickers change it, and switching ASAP on resets it to now. A picked moment earlier
 * than now is not stored; the pickers turn the ASAP switch on instead. confirmSelection reports
 * null for a time already in the past and the chosen Date otherwise. onViewReady must bind the
 * toolbar, labels and switch before onViewCreated uses them.
 */
package com.mirotra.customer.core.common.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.BirthdayPickerDialog;
import com.mirotra.customer.core.common.helpers.CustomTimePickerDialog;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Calendar;
import java.util.Date;

import providers.PresenterProvider;

public class EditTimeFragment extends BaseFragment {

    private static final String SCREEN_NAME = "EditTimeFragment";

    TextView dateView;
    TextView timeView;
    SwitchCompat asapSwitch;
    private Toolbar toolbar;
    /**
     * The single working value behind both labels; every picker reads from it and writes back to
     * it.
     */
    private Calendar selectedTime;

    public interface OnTimeChosenListener {
        void onTimeChosen(Date pickedDateTime);
    }

    private Calendar getNowCalendar() {
        return Application.getComponent().getTimeProvider().getNowCalendar();
    }

    /**
     * The listener comes only from a host activity implementing PresenterProvider; any other host
     * gets null and Done reports nothing.
     */
    private OnTimeChosenListener getCallback() {
        final FragmentActivity parent = getActivity();
        if (parent instanceof PresenterProvider) {
            return ((PresenterProvider) parent).getTimeChosenListener();
        }

        return null;
    }

    private void onDateClick(View view) {
        showDatePicker();
    }

    private void onTimeClick(View view) {
        showTimePicker();
    }

    private void onAsapRowClick(View view) {
        // Tapping the row flips the switch, which reaches onAsapChecked through the switch's
        // change listener.
        asapSwitch.setChecked(!asapSwitch.isChecked());
    }

    private void onDoneClick(View view) {
        confirmSelection();
    }

    private void onCloseClick(View view) {
        requireActivity().onBackPressed();
    }

    private void onAsapToggled(CompoundButton buttonView, boolean isChecked) {
        onAsapChecked(isChecked);
    }

    private void onAsapChecked(boolean isChecked) {
        // Only switching on changes anything: selectedTime becomes now and both labels are
        // refreshed; switching off keeps the current selection.
        if (isChecked) {
            Calendar now = getNowCalendar();
            selectedTime = now;
            dateView.setText(DateFormatter.formatDate(now.getTime()));
            timeView.setText(DateFormatter.formatTime(selectedTime.getTime()));
        }
    }

    private void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Calendar.set keeps the current hour and minute and takes a zero-based month. If today is
        // picked while that kept time of day has already passed, the result is before now and ASAP
        // is turned on instead of showing the date; the change listener, and with it the reset to
        // now, fires only if the switch was off.
        selectedTime.set(year, month, day);
        Calendar now = getNowCalendar();
        if (selectedTime.before(now)) {
            asapSwitch.setChecked(true);
        } else {
            // Only the date label is updated here; the time label already matches the kept hour
            // and minute.
            asapSwitch.setChecked(false);
            dateView.setText(DateFormatter.formatDate(selectedTime.getTime()));
        }
    }

    private void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
        Calendar now = getNowCalendar();
        // Past times are possible only on today's date. Example: with now at 14:30, picking 14:10
        // fails the minute test (10 < 30) and turns ASAP on without storing; picking 15:00 is
        // stored and shown.
        if (DateFormatter.isSameDay(selectedTime, now)) {
            if (hourOfDay < now.get(Calendar.HOUR_OF_DAY) || (hourOfDay == now.get(Calendar.HOUR_OF_DAY) && minute < now.get(Calendar.MINUTE))) {
                asapSwitch.setChecked(true);
                return;
            }
        }

        asapSwitch.setChecked(false);
        selectedTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
        selectedTime.set(Calendar.MINUTE, minute);
        timeView.setText(DateFormatter.formatTime(selectedTime.getTime()));
    }

    public static EditTimeFragment newInstance(Date initialTime, String title) {
        Bundle args = new Bundle();

        args.putInt("layoutIdArg", R.layout.common_f_time);
        // The initial time is stored as a Gson JSON string and parsed back with the same Gson in
        // onViewCreated.
        args.putString("date", JsonUtils.getGson().toJson(initialTime));
        args.putString("title", title);

        EditTimeFragment fragment = new EditTimeFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    protected String getScreenName() {
        return SCREEN_NAME;
    }

    private void confirmSelection() {
        Date time;
        Calendar now = getNowCalendar();
        // Time may pass while the screen is open, so a selection now in the past is reported as
        // null rather than as a stale Date.
        if (selectedTime.before(now)) {
            time = null;
        } else {
            time = selectedTime.getTime();
        }

        final OnTimeChosenListener callback = getCallback();
        if (callback != null) {
            callback.onTimeChosen(time);
        }
    }

    private void showDatePicker() {
        Calendar now = getNowCalendar();
        // The minimum date is the start of today, so today stays pickable while earlier days are
        // blocked; no maximum is passed.
        now.set(Calendar.HOUR_OF_DAY, now.getMinimum(Calendar.HOUR_OF_DAY));
        now.set(Calendar.MINUTE, now.getMinimum(Calendar.MINUTE));
        now.set(Calendar.SECOND, now.getMinimum(Calendar.SECOND));
        showDatePickerDialog(selectedTime.getTime(), now.getTime(), null, (view, year, month, dayOfMonth) -> onDateSet(view, year, month, dayOfMonth));
    }

    private void showTimePicker() {
        Dialog newFragment = new CustomTimePickerDialog(requireContext(),5,(view, hourOfDay, minute) -> onTimeSet(view, hourOfDay, minute),
                selectedTime.get(Calendar.HOUR_OF_DAY), selectedTime.get(Calendar.MINUTE),
                DateFormat.is24HourFormat(getContext()));
        showDialog(newFragment);
        newFragment.show();
    }

    private void showDatePickerDialog(Date initial, Date minimum, Date maximum, DatePickerDialog.OnDateSetListener callback) {
        // Callers pass selectedTime's own time, so this reset leaves it unchanged; it then
        // supplies the dialog's initial year, month and day.
        selectedTime.setTime(initial);
        int year = selectedTime.get(Calendar.YEAR);
        int month = selectedTime.get(Calendar.MONTH);
        int day = selectedTime.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog dialog = new BirthdayPickerDialog(ApiManager.createResourceContextWrapper(getContext()),
                callback, year, month, day, false);
        if (minimum != null) {
            dialog.getDatePicker().setMinDate(minimum.getTime());
        }
        if (maximum != null) {
            dialog.getDatePicker().setMaxDate(maximum.getTime());
        }
        showDialog(dialog);
        dialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle args = getArguments();
        boolean enableAsap = true;
        Date initialTime = null;

        // Starts at now, so with no arguments or no later initial time the screen opens on the
        // current moment with ASAP on.
        selectedTime = getNowCalendar();

        if (args != null) {
            String fromJson = args.getString("date");
            initialTime = JsonUtils.getGson().fromJson(fromJson, Date.class);

            String title = args.getString("title");
            if (!TextUtils.isEmpty(title)) {
                toolbar.setTitle(title);
            } else {
                toolbar.setTitle(R.string.edit_time_default_title);
            }

            // Only an initial time strictly after now turns ASAP off and replaces the selection; a
            // missing or past one keeps now.
            if (initialTime != null && initialTime.after(selectedTime.getTime())) {
                enableAsap = false;
                selectedTime.setTime(initialTime);
            }
        }

        toolbar.setNavigationIcon(DrawableHelper.tintResource(R.drawable.ic_clear_black_24dp, R.color.text_on_primary));
        toolbar.setNavigationOnClickListener(this::onCloseClick);

        dateView.setText(DateFormatter.formatDate(selectedTime.getTime()));
        timeView.setText(DateFormatter.formatTime(selectedTime.getTime()));

        // The listener is attached before the initial setChecked, so if that call changes the
        // state it goes through onAsapChecked like a user toggle.
        asapSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAsapToggled(buttonView, isChecked));
        asapSwitch.setChecked(enableAsap);
    }

    @Override
    protected void onViewReady(View root) {
        // Binds the fields that onViewCreated relies on.
        dateView = (TextView) findView2(R.id.order_date);
        timeView = (TextView) findView2(R.id.order_time);
        asapSwitch = (SwitchCompat) findView2(R.id.order_asapSwitch);
        toolbar = (Toolbar) findView2(R.id.app_toolbar);

        setOnClickListenerById(R.id.order_date, this::onDateClick);
        setOnClickListenerById(R.id.order_time, this::onTimeClick);
        setOnClickListenerById(R.id.order_asapRow, this::onAsapRowClick);
        setOnClickListenerById(R.id.order_timeDone, this::onDoneClick);
    }
}
