package com.mirotra.customer.core.common.helpers;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * A time picker whose chosen time is rounded up to the next multiple of interval minutes.
 */
public class MinuteIntervalTimePickerDialog extends TimePickerDialog {
    public MinuteIntervalTimePickerDialog(Context context, int interval, OnTimeSetListener listener, int hourOfDay, int minute, boolean is24HourView) {
        super(context, (view, hour, min) -> {
            int rounded = (min + interval - 1) / interval * interval;
            listener.onTimeSet(view, (hour + rounded / 60) % 24, rounded % 60);
        }, hourOfDay, minute, is24HourView);
    }
}
