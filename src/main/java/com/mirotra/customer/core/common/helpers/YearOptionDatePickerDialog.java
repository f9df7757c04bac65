package com.mirotra.customer.core.common.helpers;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;

/**
 * A date picker that can hide its year field (hideYear), for dates where the year is not asked.
 */
public class YearOptionDatePickerDialog extends DatePickerDialog {
    public YearOptionDatePickerDialog(Context context, OnDateSetListener listener, int year, int month, int dayOfMonth, boolean hideYear) {
        super(context, listener, year, month, dayOfMonth);
        View yearView = getDatePicker().findViewById(Resources.getSystem().getIdentifier("year", "id", "android"));
        if (hideYear && yearView != null) {
            yearView.setVisibility(View.GONE);
        }
    }
}
