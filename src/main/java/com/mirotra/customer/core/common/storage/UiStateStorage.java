package com.mirotra.customer.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.AppConfig;

/**
 * Remembered UI state (whether the bottom bar is collapsed). migrate() drops state written by an
 * older schema.
 */
public class UiStateStorage {
    private final SharedPreferences prefs;

    public UiStateStorage(Context context) {
        prefs = context.getSharedPreferences("ui_state", Context.MODE_PRIVATE);
    }

    public void migrate() {
        if (prefs.getInt("schema_version", 0) != AppConfig.SCHEMA_VERSION) {
            prefs.edit().clear().putInt("schema_version", AppConfig.SCHEMA_VERSION).apply();
        }
    }

    public Boolean getCollapsed() {
        return prefs.getBoolean("collapsed", false);
    }

    public void setCollapsed(Boolean collapsed) {
        prefs.edit().putBoolean("collapsed", Boolean.TRUE.equals(collapsed)).apply();
    }
}
