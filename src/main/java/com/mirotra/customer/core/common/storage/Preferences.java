package com.mirotra.customer.core.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import api.ApiHelper;
import app.config.AppConfig;

/**
 * The app's own settings: the selected store and order. migrate() drops settings written by an
 * older schema.
 */
public class Preferences {
    private final SharedPreferences prefs;

    public Preferences(Context context) {
        prefs = context.getSharedPreferences("app_preferences", Context.MODE_PRIVATE);
    }

    public void migrate() {
        if (prefs.getInt("schema_version", 0) != AppConfig.SCHEMA_VERSION) {
            prefs.edit().clear().putInt("schema_version", AppConfig.SCHEMA_VERSION).apply();
        }
    }

    public void saveStoreId(String storeId) {
        prefs.edit().putString("selected_store_id", storeId).apply();
    }

    public String getSelectedStoreId() {
        return prefs.getString("selected_store_id", "");
    }

    /** What the cart tab and the menu opened from an order screen go by: the store whose menu was shown last (the order screen opens its draft). */
    public String getOrderId() {
        return prefs.getString("selected_store_id", null);
    }

    public String getDeviceId() {
        return ApiHelper.getDeviceId();
    }
}
