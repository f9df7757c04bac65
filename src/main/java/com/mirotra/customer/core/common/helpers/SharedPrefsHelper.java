/*
 * Static wrappers around the "default" SharedPreferences obtained from Application, plus a
 * brand-selection flag kept under its own key. Every write opens a new editor.
 */
package com.mirotra.customer.core.common.helpers;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;

import com.mirotra.customer.core.common.application.Application;

public class SharedPrefsHelper {

    private static final String brandSelectedKey = "is_brand_selected";

    /**
     * apply updates the in-memory values at once and writes them to disk in the background.
     */
    public static void putLongPref(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }

    public static void putStringPref(String key, String value) {
        getPrefs().edit().putString(key, value).apply();
    }

    public static void putBooleanPref(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    @SuppressLint({"CommitPrefEdits", "ApplySharedPref"})
    public static void commitStringPref(String key, String value) {
        // commit writes synchronously on the calling thread, and its boolean result is discarded.
        getPrefs().edit().putString(key, value).commit();
    }

    public static boolean getBooleanPref(String key, boolean defValue) {
        return getPrefs().getBoolean(key, defValue);
    }

    /**
     * The int default is widened to long.
     */
    public static long getLongPref(String key, int defValue) {
        return getPrefs().getLong(key, defValue);
    }

    public static SharedPreferences getPrefs() {
        return Application.getInstance().getPrefs("default");
    }

    public static String getStringPref(String key, String defValue) {
        return getPrefs().getString(key, defValue);
    }

    @SuppressLint("CommitPrefEdits")
    public static void removePref(String key) {
        getPrefs().edit().remove(key).apply();
    }

    public static boolean isBrandSelected() {
        return getBooleanPref(brandSelectedKey, false);
    }

    public static void setBrandSelected(boolean value) {
        putBooleanPref(brandSelectedKey, value);
    }

    /**
     * Removes the key, so isBrandSelected falls back to false, the same as if it had never been
     * set.
     */
    public static void clearBrandSelection() {
        removePref(brandSelectedKey);
    }
}
