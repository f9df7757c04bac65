package com.mirotra.customer.core.common;

import android.app.Application;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The app's look: it always uses its light theme, whatever the system's night mode.
 */
public final class AppearanceHelper {
    public static void applyAppearance(Application application) {
        if (AppCompatDelegate.getDefaultNightMode() != AppCompatDelegate.MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
