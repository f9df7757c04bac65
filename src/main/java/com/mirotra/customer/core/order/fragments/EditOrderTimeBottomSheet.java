/*
 * Lets the user pick a delivery date and time for an order, or switch to ASAP, inside a bottom
 * sheet. onCreate seeds the shared selectedCalendar from the arguments, and onViewCreated wires
 * the views. The date picker, time picker and ASAP switch then all edit that one calendar and the
 * asap flag; a switch change to checked resets the calendar to now. getEffectiveDate turns a past
 * selection into now plus an hour, rounded to five minutes, and stores it back. Done sends the
 * result to the activity's presenter, with null for ASAP, and dismisses the dialog saved in
 * onCreateDialog.
 */
package com.mirotra.customer.core.order.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.MinuteIntervalTimePickerDialog;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.YearOptionDatePickerDialog;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.Calendar;
import java.util.Date;

import analytics.Analytics;
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;

public class EditOrderTimeBottomSheet extends BottomSheetDialogFragment {

    public static final String TAG = "EditOrderTimeBottomSheet";
    /**
     * Working selection shared by every handler; it starts at now in onCreate and is overwritten
     * by the pickers, by updateTexts and by getEffectiveDate.
     */
    private Calendar selectedCalendar;
    private BottomSheetDialog dialog;
    /**
     * Null until onDialogShown finds the sheet container, which is why attachSheetCallback checks
     * it.
     */
    private BottomSheetBehavior<FrameLayout> behavior;
    /**
     * When true, the ASAP row is hidden and submitting a past time is refused with a toast.
     */
    private boolean preventAsap;


    private View dateTimeChooser;
    TextView dateView;
    TextView timeView;
    SwitchCompat asapSwitch;
    View asapRow;
    Button doneButton;
    private LinearLayout dateRow;


    /**
     * Mirrors the switch; when true, submitSelection sends null instead of a time.
     */
    boolean asap = false;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_f_time_bottom, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("shopapp.customer.order.deliveryTime");
        dateTimeChooser = view.findViewById(R.id.date_time_chooser);
        dateView = view.findViewById(R.id.order_date);
        timeView = view.findViewById(R.id.order_time);
        asapSwitch = view.findViewById(R.id.order_asapSwitch);
        asapRow = view.findViewById(R.id.order_asapRow);
        doneButton = view.findViewById(R.id.order_timeDone);
        dateRow = view.findViewById(R.id.order_dateRow);
        dateView.setOnClickListener(this::onDateClick);
        timeView.setOnClickListener(this::onTimeClick);
        asapSwitch.setOnClickListener(this::onAsapToggled);
        doneButton.setOnClickListener(this::onDoneClick);
        dateView.setText(DateFormatter.formatDate(selectedCalendar.getTime()));
        // getEffectiveDate may move selectedCalendar forward here if the stored time is not after
        // now.
        timeView.setText(DateFormatter.formatTime(getEffectiveDate()));

        // setChecked below reaches onAsapCheckedChanged only if it actually changes the switch
        // state.
        asapSwitch.setOnCheckedChangeListener(this::onAsapCheckedChanged);
        asapSwitch.setChecked(asap);

        asapRow.setVisibility(preventAsap ? View.GONE : View.VISIBLE);
        setDateRowVisible(!asap);
    }

    private void showDatePicker() {
        // Midnight today becomes the earliest selectable day, so past days cannot be picked; no
        // upper limit is passed.
        Calendar now = currentCalendar();
        now.set(Calendar.HOUR_OF_DAY, now.getMinimum(Calendar.HOUR_OF_DAY));
        now.set(Calendar.MINUTE, now.getMinimum(Calendar.MINUTE));
        now.set(Calendar.SECOND, now.getMinimum(Calendar.SECOND));
        showDatePickerDialog(selectedCalendar.getTime(), now.getTime(), null, this::onDateSet);
    }

    private void showTimePicker() {
        // Offers minutes in steps of 5, starts from the stored hour and minute, and follows the
        // device's 12/24-hour setting.
        new MinuteIntervalTimePickerDialog(requireContext(), 5, this::onTimeSet, selectedCalendar.get(Calendar.HOUR_OF_DAY), selectedCalendar.get(Calendar.MINUTE), android.text.format.DateFormat.is24HourFormat(getContext())).show();
    }


    private void showDatePickerDialog(Date initialDate, @Nullable Date minimalDate, @Nullable Date maximalDate, DatePickerDialog.OnDateSetListener listener) {
        // The picker's starting year, month and day are read back from selectedCalendar, so the
        // initial date is written into it first.
        selectedCalendar.setTime(initialDate);
        final YearOptionDatePickerDialog datePicker = new YearOptionDatePickerDialog(
                ApiManager.createResourceContextWrapper(getContext()),
                listener,
                selectedCalendar.get(Calendar.YEAR),
                selectedCalendar.get(Calendar.MONTH),
                selectedCalendar.get(Calendar.DAY_OF_MONTH),
                false
        );
        //min and max dates constraints:
        if (minimalDate != null) {
            datePicker.getDatePicker().setMinDate(minimalDate.getTime());
        }
        if (maximalDate != null) {
            datePicker.getDatePicker().setMaxDate(maximalDate.getTime());
        }
        datePicker.show();
    }

    private int roundUpToFiveMinutes(int currentMinute) {
        // Steps up one minute at a time until the value divides by 5, e.g. 7 → 8 → 9 → 10; 0 and
        // 55 stay as they are, and 56 to 59 give 60.
        if (currentMinute % 5 != 0) {
            currentMinute++;
            currentMinute = roundUpToFiveMinutes(currentMinute);
        }
        return currentMinute;
    }


    //region onClick callbacks
    private void onDateClick(View view) {
        showDatePicker();

    }

    private void onTimeClick(View view) {
        showTimePicker();
    }

    /**
     * Flips the asap flag from its own value, forces the switch to match, and hides the date row
     * while ASAP is on.
     */
    private void onAsapToggled(View view) {
        asap = !asap;
        asapSwitch.setChecked(asap);
        setDateRowVisible(!asap);
    }

    private void onDoneClick(View view) {

        submitSelection();
    }

    /**
     * Runs only when the checked state actually changes, whether from a tap or from a setChecked
     * call elsewhere.
     */
    private void onAsapCheckedChanged(CompoundButton button, boolean isChecked) {
        updateTexts(isChecked);
    }

    private void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // Only year, month and day change, and the earlier hour and minute stay. The comparison
        // below therefore uses the full date-time: at 14:00 with a stored 13:00, picking today
        // counts as past and turns ASAP on.
        selectedCalendar.set(year, month, day);
        Calendar now = currentCalendar();
        boolean becameAsap = selectedCalendar.before(now);
        if (becameAsap) {
            this.asap = true;
            // If this changes the switch, onAsapCheckedChanged resets selectedCalendar to now and
            // refreshes both texts.
            asapSwitch.setChecked(true);
            setDateRowVisible(false);
        } else {
            this.asap = false;
            asapSwitch.setChecked(false);
            setDateRowVisible(true);
            dateView.setText(DateFormatter.formatDate(selectedCalendar.getTime()));
        }
    }

    private void onTimeSet(TimePicker timePicker, int hour, int minute) {

        Calendar now = currentCalendar();

        // Past times are only possible on today's date; for any other day the picked time is
        // stored as is.
        boolean isTodayDate = DateFormatter.isSameDay(selectedCalendar, now);
        if (isTodayDate) {
            int nowHour = now.get(Calendar.HOUR_OF_DAY);
            int nowMinute = now.get(Calendar.MINUTE);

            // For example, at 14:20 picking 14:15 or 13:50 counts as past, while 14:20 or later is
            // kept.
            if (hour < nowHour || hour == nowHour && minute < nowMinute) {
                this.asap = true;
                asapSwitch.setChecked(true);
            } else {
                this.asap = false;
                asapSwitch.setChecked(false);
                setDateRowVisible(true);

                selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
                selectedCalendar.set(Calendar.MINUTE, minute);
                timeView.setText(DateFormatter.formatTime(getEffectiveDate()));
                // Returns early because the row is already shown; the shared line below serves
                // only the ASAP and other-day branches.
                return;
            }
        } else {
            this.asap = false;
            asapSwitch.setChecked(false);

            selectedCalendar.set(Calendar.HOUR_OF_DAY, hour);
            selectedCalendar.set(Calendar.MINUTE, minute);
            timeView.setText(DateFormatter.formatTime(getEffectiveDate()));

        }
        setDateRowVisible(!asap);
    }

//endregion


    //region helpers
    private void setDateRowVisible(boolean isVisible) {
        if (isVisible) {
            dateRow.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when
            // ASAP toggles.
            dateRow.setVisibility(View.INVISIBLE);
        }
    }


    private void updateTexts(boolean becameAsap) {

        // Unchecking leaves the calendar and texts as they were.
        if (becameAsap) { //asap is enabled
            this.selectedCalendar = currentCalendar();
            dateView.setText(DateFormatter.formatDate(selectedCalendar.getTime()));
            // With the calendar at now, getEffectiveDate normally takes its rounding path, so the
            // time shown is about an hour ahead.
            timeView.setText(DateFormatter.formatTime(getEffectiveDate()));
        }
    }

    private Calendar currentCalendar() {
        return Application.getComponent().getTimeProvider().getCurrentCalendar();
    }


    private Date getEffectiveDate() {
        Calendar now = currentCalendar();
        // A future selection is returned untouched.
        if (selectedCalendar.after(now)) {
            return selectedCalendar.getTime();
        }
        //selected date before now - then return now +1h and round up to 5 minutes
        Date roundedDate = new Date();
        int minutes = roundUpToFiveMinutes(now.get(Calendar.MINUTE));
        int diffMinutes = minutes > 0 ? minutes - now.get(Calendar.MINUTE) : 0;
        roundedDate.setTime(roundedDate.getTime() + (60 + diffMinutes) * 60 * 1000);
        selectedCalendar.setTime(roundedDate);
        return roundedDate;
    }


    private void attachSheetCallback() {
        // Runs from a post in onDialogShown, so it happens on a later pass of the main loop after
        // the sheet was shown.
        SheetStateCallback callback = new SheetStateCallback(this);
        if (behavior != null) {
            behavior.e0(callback);
        }
    }

    private void onDialogShown(DialogInterface di) {
        BottomSheetDialog d = (BottomSheetDialog) di;
        // Looks up the Material dialog's sheet container; if it is absent, no behavior is set and
        // no callback is attached.
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            behavior = BottomSheetBehavior.from(bottomSheet);
            behavior.Z0(4);
            // The full screen height from the system display metrics is the value handed to U0.
            int windowHeight = Resources.getSystem().getDisplayMetrics().heightPixels;
            behavior.U0(windowHeight);
            dateTimeChooser.post(this::attachSheetCallback);

        }
    }

    //endregion.
    /***** factories ***/


    public static EditOrderTimeBottomSheet newInstance(@Nullable Date orderDate, String title, boolean preventAsap) {
        Bundle bundle = new Bundle();
        // Without a date the key is absent; onCreate then reads 0 and keeps now.
        if (orderDate != null) {
            bundle.putLong("order_date", orderDate.getTime());
        }
        bundle.putString("title", title);
        bundle.putBoolean("prevent_asap", preventAsap);
        EditOrderTimeBottomSheet f = new EditOrderTimeBottomSheet();
        f.setArguments(bundle);
        return f;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // Kept so submitSelection can dismiss it; the show listener sets up the sheet behavior
        // once the sheet exists.
        this.dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        dialog.setOnShowListener(this::onDialogShown);
        return dialog;
    }

    private void submitSelection() {
        Calendar now = currentCalendar();
        Date result = null;

        // A time equal to now counts as valid; only strictly earlier times leave result null.
        if (!selectedCalendar.before(now)) {
                result = selectedCalendar.getTime();
        }

        // With ASAP not allowed, a past time keeps the sheet open after the toast.
        if (result == null && preventAsap) {
            ToastUtils.showShortToast(requireContext(), R.string.all_toast_shouldBeFutureDate);
            return;
        }
        ((OrderActivityPresenterProvider) requireActivity()).getPresenter().setOrderTime(asap ? null : result);
        dialog.dismiss();
    }

    protected String getLogTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Starts at now; the stored order date replaces it only when it lies in the future, so a
        // past or missing date shows now.
        this.selectedCalendar = currentCalendar();
        if (args != null) {
            long date = args.getLong("order_date");
            if (date > 0) {
                Date orderDate = new Date(date);
                if (orderDate.after(selectedCalendar.getTime())) {
                    selectedCalendar.setTime(orderDate);
                    asap = false;
                }
            }

            String title = args.getString("title");

            // An empty or missing title falls back to the default string resource.
            if (!TextUtils.isEmpty(title)) {
                requireActivity().setTitle(title);
            } else {
                requireActivity().setTitle(R.string.edit_time_default_title);
            }
            preventAsap = args.getBoolean("prevent_asap");
        }
    }


}
