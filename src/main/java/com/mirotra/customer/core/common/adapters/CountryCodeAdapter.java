package com.mirotra.customer.core.common.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.mirotra.customer.core.common.misc.CallingCodeInfo;

import java.util.List;

/**
 * The rows of the phone country picker: flag, country and calling code.
 */
public class CountryCodeAdapter extends ArrayAdapter<CallingCodeInfo> {
    public CountryCodeAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1);
    }

    public void setCountries(List<CallingCodeInfo> countries) {
        clear();
        addAll(countries);
    }
}
