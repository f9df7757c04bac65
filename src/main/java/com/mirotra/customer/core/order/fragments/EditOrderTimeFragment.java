/*
 * Lets the user pick an order date and time, or ASAP, and hands the result to the order presenter.
 * onViewCreated seeds the shared selectedTime calendar from the arguments, shows it, and sets the
 * ASAP switch. The date and time pickers write into that same calendar, and any choice earlier
 * than now turns ASAP on; the switch listener then resets selectedTime to the rounded current
 * time. submitTime turns this state into a Date, or null for ASAP, and refuses null when
 * preventAsap is set.
 */
package com.mirotra.customer.core.order.fragments;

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

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.BirthdayPickerDialog;
import com.mirotra.customer.core.common.helpers.CustomTimePickerDialog;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;

import java.util.Calendar;
import java.util.Date;

public class EditOrderTimeFragment extends BaseFragment {

    private static final String TAG = "EditOrderTimeFragment";

    /**
     * Bound in onViewReady; onViewCreated uses them, so they must be bound before it runs.
     */
    TextView dateView;
    TextView timeView;
    SwitchCompat asapSwitch;
    View asapRow;

    /**
     * The one mutable calendar read and written by the pickers, the labels and submitTime; setAsap
     * replaces it with a new current calendar.
     */
    private Calendar selectedTime;
    /**
     * Read from the arguments. It hides the ASAP row and makes submitTime ignore the switch.
     */
    private boolean preventAsap;

    private Calendar getNowCalendar() {
        return Application.getComponent().getTimeService().getCurrentCalendar();
    }

    // Returns the selected time if it is in the future, otherwise now rounded up to the next five minutes
    private Date getRoundedTime() {
        Calendar now = getNowCalendar();
        if (selectedTime.after(now)) return selectedTime.getTime();

        Date date = new Date();

        // Minutes to add to reach the next multiple of five. For example, minute 12 rounds to 15,
        // so 3 is added; minute 58 rounds to 60, so 2 is added; minutes 0 and 55 add nothing.
        long roundedRem =
                roundToFiveMinutes(now.get(Calendar.MINUTE)) > 0
                        ? roundToFiveMinutes(now.get(Calendar.MINUTE)) - now.get(Calendar.MINUTE)
                        : 0;
        // 60000 ms is one minute. Seconds are kept as they are.
        date.setTime(date.getTime() + (long) (roundedRem * 60000));
        // Written back so that a later submit sends the same rounded value the label shows.
        selectedTime.setTime(date);
        return date;
    }

    private void onDateClicked(View v) {
        showDatePicker();
    }

    private void onTimeClicked(View v) {
        showTimePicker();
    }

    private void onAsapRowClicked(View v) {
        asapSwitch.setChecked(!asapSwitch.isChecked());
    }

    private void onDoneClicked(View v) {
        submitTime();
    }

    private void onAsapToggled(CompoundButton button, boolean isChecked) {
        setAsap(isChecked);
    }

    private void onDateSet(DatePicker picker, int year, int month, int day) {
        // Only the day changes; the hour and minute already in selectedTime are kept. The month is
        // zero-based, as the DatePicker delivers it.
        selectedTime.set(year, month, day);
        Calendar now = getNowCalendar();

        // Picking today with a time of day that has already passed lands here. Checking ASAP lets
        // setAsap rewrite both labels.
        if (selectedTime.before(now)) {
            asapSwitch.setChecked(true);
        } else {
            asapSwitch.setChecked(false);
            dateView.setText(DateFormatter.formatDate(selectedTime.getTime()));
        }
    }

    private void onTimeSet(TimePicker picker, int hour, int minute) {
        Calendar now = getNowCalendar();

        // Only today needs this check, because showDatePicker sets the earliest selectable date to
        // today's midnight.
        if (DateFormatter.isSameDay(selectedTime, now)) {
            // For example, at 14:30 a pick of 14:20 or 13:50 turns ASAP on, while 14:30 itself is
            // accepted.
            if (hour < now.get(Calendar.HOUR_OF_DAY)
                    || (hour == now.get(Calendar.HOUR_OF_DAY) && minute < now.get(Calendar.MINUTE))) {
                asapSwitch.setChecked(true);
                return;
            }
        }

        // Unchecking does nothing in setAsap, so the hour and minute set next are kept.
        asapSwitch.setChecked(false);

        selectedTime.set(Calendar.HOUR_OF_DAY, hour);
        selectedTime.set(Calendar.MINUTE, minute);

        timeView.setText(DateFormatter.formatTime(getRoundedTime()));
    }

    /**
     * A null selectedTime leaves out order_date, which onViewCreated reads as 0 and treats as
     * ASAP.
     */
    public static EditOrderTimeFragment newInstance(
            Date selectedTime, String title, boolean preventASAP) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_time);
        if (selectedTime != null) {
            args.putLong("order_date", selectedTime.getTime());
        }
        args.putString("title", title);
        args.putBoolean("prevent_asap", preventASAP);
        EditOrderTimeFragment f = new EditOrderTimeFragment();
        f.setArguments(args);
        return f;
    }

    private void submitTime() {
        Calendar now = getNowCalendar();
        // A time equal to now counts as a date; any earlier time, or a checked ASAP switch, becomes
        // null, meaning ASAP.
        boolean asap = asapSwitch.isChecked() && !preventAsap;
        // With preventAsap the switch is ignored, so only the comparison with now decides. For
        // example, 18:00 picked at 17:00 gives 18:00.
        Date date = !asap && !selectedTime.before(now) ? selectedTime.getTime() : null;

        // A past time with ASAP forbidden shows a toast and sends nothing to the presenter.
        if (date == null && preventAsap) {
            ToastUtils.showShortToast(this, R.string.all_toast_shouldBeFutureDate);
            return;
        }

        ((OrderActivityPresenterProvider) requireActivity()).getOrderPresenter().setOrderTime(date);
    }

    private void showDatePicker() {
        Calendar calendar = getNowCalendar();
        // Sets the minimum date to the start of today, so today stays selectable while earlier
        // days are blocked.
        calendar.set(Calendar.HOUR_OF_DAY, calendar.getMinimum(Calendar.HOUR_OF_DAY));
        calendar.set(Calendar.MINUTE, calendar.getMinimum(Calendar.MINUTE));
        calendar.set(Calendar.SECOND, calendar.getMinimum(Calendar.SECOND));

        showDatePickerDialog(
                selectedTime.getTime(),
                calendar.getTime(),
                null,
                (DatePicker datePicker, int year, int month, int dayOfMonth) ->
                        onDateSet(datePicker, year, month, dayOfMonth));
    }

    private void showTimePicker() {
        // Opens on selectedTime's hour and minute, and uses 24-hour mode if the device is set to
        // it.
        Dialog timePickerDialog =
                new CustomTimePickerDialog(
                        requireContext(),
                        5,
                        (timePicker, hour, min) -> onTimeSet(timePicker, hour, min),
                        selectedTime.get(Calendar.HOUR_OF_DAY),
                        selectedTime.get(Calendar.MINUTE),
                        DateFormat.is24HourFormat(getContext()));
        showDialog(timePickerDialog);

        timePickerDialog.show();
    }

    private void showDatePickerDialog(
            Date date,
            Date minDate,
            Date maxDate,
            DatePickerDialog.OnDateSetListener dateSetListener) {

        // Sets the calendar to the given date before its year, month and day are read as the
        // dialog's starting day.
        selectedTime.setTime(date);
        BirthdayPickerDialog datePickerDialog =
                new BirthdayPickerDialog(
                        ApiManager.createResourceContextWrapper(getContext()),
                        dateSetListener,
                        selectedTime.get(Calendar.YEAR),
                        selectedTime.get(Calendar.MONTH),
                        selectedTime.get(Calendar.DAY_OF_MONTH),
                        false);
        if (minDate != null) {
            datePickerDialog.getDatePicker().setMinDate(minDate.getTime());
        }
        if (maxDate != null) {
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
        }

        showDialog(datePickerDialog);

        datePickerDialog.show();
    }

    /**
     * Adds one until the minute is divisible by five. For example, 12 becomes 13, then 14, then
     * 15. Minutes 56–59 return 60, which works because callers use only the difference. There are
     * at most four recursive steps.
     */
    private int roundToFiveMinutes(int minute) {
        if (minute % 5 != 0) {
            minute += 1;
            minute = roundToFiveMinutes(minute);
        }

        return minute;
    }

    private void setAsap(boolean asap) {
        // Unchecking keeps the current selection; only checking resets it.
        if (!asap) return;

        // Setting it to now makes getRoundedTime take the rounding branch, so the label shows the
        // next five-minute mark.
        selectedTime = getNowCalendar();

        dateView.setText(DateFormatter.formatDate(selectedTime.getTime()));
        timeView.setText(DateFormatter.formatTime(getRoundedTime()));
    }

    @Override
    protected String getScreenName() {
        return EditOrderTimeFragment.TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackEvent("mirotra.customer.order.deliveryTime");

        // Stays ASAP unless the arguments hold a date that is still in the future.
        boolean isAsap = true;

        Bundle args = getArguments();
        selectedTime = getNowCalendar();

        if (args != null) {
            long savedTime = args.getLong("order_date");

            if (savedTime > 0) {
                Date date = new Date(savedTime);

                // A saved date that has already passed is dropped, and the screen opens in ASAP
                // mode.
                if (date.after(selectedTime.getTime())) {
                    selectedTime.setTime(date);
                    isAsap = false;
                }
            }

            String title = args.getString("title");
            if (!TextUtils.isEmpty(title)) {
                requireActivity().setTitle(title);
            } else {
                requireActivity().setTitle(R.string.edit_time_default_title);
            }

            preventAsap = args.getBoolean("prevent_asap");
        }

        dateView.setText(DateFormatter.formatDate(selectedTime.getTime()));
        timeView.setText(DateFormatter.formatTime(getRoundedTime()));

        // The listener is attached before setChecked, so checking the switch here runs setAsap and
        // rounds the displayed time.
        asapSwitch.setOnCheckedChangeListener(this::onAsapToggled);
        asapSwitch.setChecked(isAsap);

        // When ASAP is forbidden the switch may still be checked, but submitTime ignores it.
        asapRow.setVisibility(preventAsap ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onViewReady(View view) {
        dateView = (TextView) findView2(R.id.order_date);
        timeView = (TextView) findView2(R.id.order_time);
        asapSwitch = (SwitchCompat) findView2(R.id.order_asapSwitch);
        asapRow = findView2(R.id.order_asapRow);

        setOnClickListenerById(R.id.order_date, this::onDateClicked);
        setOnClickListenerById(R.id.order_time, this::onTimeClicked);
        setOnClickListenerById(R.id.order_asapRow, this::onAsapRowClicked);
        // Done only submits; the pickers have already written their choices into selectedTime.
        setOnClickListenerById(R.id.order_timeDone, this::onDoneClicked);
    }
}
