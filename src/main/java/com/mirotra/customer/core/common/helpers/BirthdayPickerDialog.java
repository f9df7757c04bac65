/*
 * Date dialog that shows the date_picker layout in place of the platform content. The constructor
 * inflates that layout, sets it as the dialog view, starts its DatePicker at the given date and
 * can hide the year spinner. onClick reads the date back from the inflated picker and hands it to
 * the stored listener.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.yumasoft.ypos.sushiwhite.customer.R;

public class BirthdayPickerDialog extends DatePickerDialog {
    private final DatePicker datePicker;
    private final OnDateSetListener onDateSetListener;

    public BirthdayPickerDialog(Context context, OnDateSetListener onDateSetListener, int year, int month, int dayOfMonth, boolean hideYear) {
        super(context, onDateSetListener, year, month, dayOfMonth);
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.date_picker, null);
        setView(inflate);
        this.datePicker = (DatePicker) inflate.findViewById(R.id.dialog_date_picker);
        // Passing this makes the dialog, which is a DatePicker.OnDateChangedListener, receive each
        // change made in the inflated picker.
        this.datePicker.init(year, month, dayOfMonth, this);
        this.onDateSetListener = onDateSetListener;
        if (hideYear) {
            // The platform's year spinner is found by its internal id
            this.datePicker.findViewById(Resources.getSystem().getIdentifier("year", "id", "android")).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // -2 is DialogInterface.BUTTON_NEGATIVE and cancels the dialog. -1 is BUTTON_POSITIVE and
        // reports the picker's year, zero-based month and day. Any other button does nothing.
        if (which != -2) {
            if (which == -1 && this.onDateSetListener != null) {
                this.datePicker.clearFocus();
                OnDateSetListener onDateSetListener2 = this.onDateSetListener;
                DatePicker datePicker2 = this.datePicker;
                onDateSetListener2.onDateSet(datePicker2, datePicker2.getYear(), this.datePicker.getMonth(), this.datePicker.getDayOfMonth());
            }
        } else {
            cancel();
        }
    }
}
