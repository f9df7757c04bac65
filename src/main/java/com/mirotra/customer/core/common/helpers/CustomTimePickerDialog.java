/*
 * Time dialog whose minute spinner steps by minuteInterval. The inflated TimePicker holds a minute
 * index equal to minute divided by minuteInterval. onAttachedToWindow relabels the platform minute
 * spinner with the matching multiples, and onClick multiplies the index back before calling the
 * listener. The hour and minute fields remember the last values seen by onTimeChanged.
 */
package com.mirotra.customer.core.common.helpers;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;

public class CustomTimePickerDialog extends TimePickerDialog {
    private int hour;
    private int minute;
    private final int minuteInterval;
    private final OnTimeSetListener onTimeSetListener;
    private final TimePicker timePicker;

    public CustomTimePickerDialog(Context context, int minuteInterval, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        // Integer division rounds the minute down to its slot: 37 with interval 15 gives index 2,
        // shown as 30. An interval of 0 throws ArithmeticException here.
        super(context, listener, hourOfDay, minute / minuteInterval, is24HourView);
        this.hour = hourOfDay;
        this.minute = minute;
        this.minuteInterval = minuteInterval;
        this.onTimeSetListener = listener;
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.time_picker, null);
        // 0 is View.LAYOUT_DIRECTION_LTR, so the spinners keep left-to-right order in
        // right-to-left locales.
        inflate.setLayoutDirection(0);
        setView(inflate);
        this.timePicker = (TimePicker) inflate.findViewById(R.id.dialog_time_picker);
        this.timePicker.setIs24HourView(is24HourView);
        this.timePicker.setCurrentHour(hourOfDay);
        this.timePicker.setCurrentMinute(minute / minuteInterval);
    }

    @Override
    @SuppressLint({"DefaultLocale"})
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (this.timePicker != null) {
            View minuteView = this.timePicker.findViewById(Resources.getSystem().getIdentifier("minute", "id", "android"));
            if (minuteView != null) {
                NumberPicker numberPicker = (NumberPicker) minuteView;
                ArrayList arrayList = new ArrayList();
                // The minute spinner shows only multiples of the interval
                if (this.minuteInterval > 1 && 30 >= this.minuteInterval) {
                    numberPicker.setMinValue(0);
                    numberPicker.setMaxValue((60 / this.minuteInterval) - 1);
                    int i = 0;
                    while (i < 60) {
                        arrayList.add(String.format("%02d", new Object[]{Integer.valueOf(i)}));
                        i += this.minuteInterval;
                    }
                    numberPicker.setDisplayedValues((String[]) arrayList.toArray(new String[0]));
                }
            }
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only the positive button reports a time, and other buttons trigger nothing here. Index 3
        // with interval 15 is reported as minute 45.
        if (which == DialogInterface.BUTTON_POSITIVE && this.onTimeSetListener != null && this.timePicker != null) {
            this.timePicker.clearFocus();
            OnTimeSetListener onTimeSetListener3 = this.onTimeSetListener;
            TimePicker timePicker2 = this.timePicker;
            onTimeSetListener3.onTimeSet(timePicker2, timePicker2.getCurrentHour(), this.timePicker.getCurrentMinute().intValue() * this.minuteInterval);
        }
    }

    @Override
    public void onTimeChanged(TimePicker timePicker, int hourOfDay, int minute) {
        super.onTimeChanged(timePicker, hourOfDay, minute);
        // When hour and minute change together, the minute spinner wrapped; keep the previous hour
        if (this.hour != hourOfDay && this.minute != minute) {
            timePicker.setCurrentHour(this.hour);
        } else {
            this.hour = hourOfDay;
        }
        // minute is always recorded, while hour keeps its earlier value in the wrap case. The next
        // change is therefore compared with the hour the picker was reset to.
        this.minute = minute;
    }
}
