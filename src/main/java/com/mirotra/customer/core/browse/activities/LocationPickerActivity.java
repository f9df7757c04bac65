package com.mirotra.customer.core.browse.activities;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.base.activities.BaseActivity2;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.fragments.LocationPickerFragment;
import com.mirotra.customer.core.common.fragments.LocationPickerFragment2;

/**
 * Hosts the location picker on the tenant's map (Yandex or Google); the picker reads
 * "extra_default_location" and sets the chosen place as the result.
 */
public class LocationPickerActivity extends BaseActivity2 {
    @Override
    protected Fragment createFragment() {
        return Application.getComponent().getSettings().isYandexMapEnabled()
                ? LocationPickerFragment2.newInstance() : LocationPickerFragment.newInstance();
    }
}
