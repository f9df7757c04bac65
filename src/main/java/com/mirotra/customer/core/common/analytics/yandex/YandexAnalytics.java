package com.mirotra.customer.core.common.analytics.yandex;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.Map;

/**
 * AppMetrica (Yandex Metrica): started once with the API key, then receives the app's events.
 * Events sent before the start are dropped.
 */
public final class YandexAnalytics {
    public static final YandexAnalytics INSTANCE = new YandexAnalytics();
    public static final Companion Companion = new Companion();
    private static final String KEY_PREF = "yandex_metrica_key";
    private static volatile boolean initialized;

    public boolean isInitialized() {
        return initialized;
    }

    /**
     * Counts an app open for the activity once analytics runs.
     */
    public void initialize(Activity activity) {
        if (initialized) {
            YandexMetrica.reportAppOpen(activity);
        }
    }

    public void reportStoreAddress(String address) {
        report("store_address", address);
    }

    public void report(String event, String value) {
        if (initialized) {
            YandexMetrica.reportEvent(event, value);
        }
    }

    public void report(String event, Map<String, Object> attributes) {
        if (initialized) {
            YandexMetrica.reportEvent(event, attributes);
        }
    }

    public static final class Companion {
        /**
         * Activates AppMetrica with the key; an empty key means the one cached in preferences.
         */
        public void start(Context context, String apiKey) {
            String key = TextUtils.isEmpty(apiKey) ? SharedPrefsHelper.getStringPref(KEY_PREF, null) : apiKey;
            if (initialized || TextUtils.isEmpty(key)) {
                return;
            }
            YandexMetrica.activate(context.getApplicationContext(), YandexMetricaConfig.newConfigBuilder(key).build());
            initialized = true;
        }

        /**
         * True while analytics is not running yet but a cached key could start it.
         */
        public boolean isEnabled() {
            return !initialized && !TextUtils.isEmpty(SharedPrefsHelper.getStringPref(KEY_PREF, null));
        }
    }
}
