/*
 * Keeps the app-lock passcode settings in static fields, saves them to the "user_config"
 * preferences, and checks entered passcodes against the stored hash. loadSettings fills the fields
 * from storage and saveSettings writes them back, both under syncLock. verifyPasscode and
 * clearPasscode work on the in-memory copies. verifyPasscode hashes the salt, the passcode and the
 * salt again, then compares the encoded result with passcodeHash, so the salt must be loaded
 * before any check. clearPasscode resets the fields to their defaults, saves that state, and
 * removes the "card_id" entry from SharedPrefsHelper's preferences.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.annotation.WorkerThread;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.TimeUnit;

public class AppLockHelper {
    /**
     * Each auto-lock choice pairs a label resource with a length in milliseconds; for example,
     * FIFTEEN_MINUTES is 15 × 60,000 = 900,000 ms.
     */
    public enum AutoLockInterval {
        ONE_MINUTE(R.string.one_minute, TimeUnit.MILLISECONDS.convert(1, TimeUnit.MINUTES)),
        FIFTEEN_MINUTES(R.string.fifteen_minutes, TimeUnit.MILLISECONDS.convert(15, TimeUnit.MINUTES)),
        THIRTY_MINUTES(R.string.thirty_minutes, TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES)),
        ONE_HOUR(R.string.one_hour, TimeUnit.MILLISECONDS.convert(1, TimeUnit.HOURS)),
        THREE_HOURS(R.string.three_hours, TimeUnit.MILLISECONDS.convert(3, TimeUnit.HOURS));

        public final int labelRes;
        public final long msValue;

        private AutoLockInterval(int labelRes, long millis) {
            this.labelRes = labelRes;
            msValue = millis;
        }

        @Nullable
        public static AutoLockInterval getByMsInterval(long msInterval) {
            for (AutoLockInterval interval : values()) {
                if (interval.msValue == msInterval) {
                    return interval;
                }
            }

            return null;
        }
    };

    // cached passcode settings
    public static boolean locked = false;
    public static long autoLockInMs;
    public static byte[] passcodeSalt;
    public static String passcodeHash;
    public static long lastPauseTime;
    /**
     * Neither saveSettings nor loadSettings touches this field, so it lives only in memory and is
     * false again after each process start.
     */
    public static boolean sessionUnlocked;

    /**
     * These are keys in the "user_config" preferences; only KEY_PASSCODE_SALT is public.
     */
    private static final String KEY_APP_LOCKED = "appLocked";
    private static final String KEY_AUTO_LOCK_IN = "autoLockIn";
    public static final String KEY_PASSCODE_SALT = "passcodeSalt";
    private static final String KEY_PASSCODE_HASH = "passcodeHash";
    private static final String KEY_LAST_PAUSE_TIME = "lastPauseTime";

    static {
        // clearPasscode restores these same defaults and loadSettings falls back to them, so a
        // fresh install looks like a cleared passcode.
        autoLockInMs = AutoLockInterval.FIFTEEN_MINUTES.msValue;
        passcodeSalt = new byte[0];
        passcodeHash = "";
    }

    @UiThread
    public static boolean verifyPasscode(CharSequence passcode) {
        boolean ok = false;
        try {
            // UTF-8 is always available, so the catch below should not run; if it did, the method
            // would log the exception and return false.
            byte[] passcodeBytes = passcode.toString().getBytes("UTF-8");

            // prepare byte buffer to create hash from: salt + passcode + salt
            byte[] bufferToHash = new byte[16 + passcodeBytes.length + 16];
            // Copies exactly 16 salt bytes at each end, so passcodeSalt must hold at least 16
            // bytes. For example, passcode "1234" gives a 36-byte buffer: salt in bytes 0–15, the
            // digits in 16–19 and the salt again in 20–35.
            System.arraycopy(AppLockHelper.passcodeSalt, 0, bufferToHash, 0, 16);
            System.arraycopy(passcodeBytes, 0, bufferToHash, 16, passcodeBytes.length);
            System.arraycopy(AppLockHelper.passcodeSalt, 0, bufferToHash, 16 + passcodeBytes.length, 16);

            byte[] hashBytes = StringUtils.hash(bufferToHash, 0, bufferToHash.length);
            String hash = StringUtils.encode(hashBytes);

            // The match is a string comparison, so passcodeHash must come from the same hash and
            // encode calls over the same buffer layout.
            ok = AppLockHelper.passcodeHash.equals(hash);
        } catch (UnsupportedEncodingException uee) {
            Logger.logException(uee);
        }

        return ok;
    }

    public static void clearPasscode() {
        AppLockHelper.locked = false;

        AppLockHelper.passcodeHash = "";
        AppLockHelper.passcodeSalt = new byte[0];
        AppLockHelper.autoLockInMs = AutoLockInterval.FIFTEEN_MINUTES.msValue;
        AppLockHelper.lastPauseTime = 0;
        AppLockHelper.sessionUnlocked = false;

        // Writes the reset values to "user_config" first; card_id is then removed through the
        // separate SharedPrefsHelper.getPrefs() object.
        AppLockHelper.saveSettings();
        SharedPreferences prefs = SharedPrefsHelper.getPrefs();
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.remove("card_id");
        prefsEditor.apply();
    }

    @WorkerThread
    public static void loadSettings() {
        // Uses the same lock as saveSettings, so a load and a save never change the fields at the
        // same time.
        synchronized (syncLock) {
            SharedPreferences prefs = Application.getInstance().getSharedPreferences("user_config", Context.MODE_PRIVATE);

            locked = prefs.getBoolean(KEY_APP_LOCKED, false);
            autoLockInMs = prefs.getLong(KEY_AUTO_LOCK_IN, AutoLockInterval.FIFTEEN_MINUTES.msValue);
            passcodeHash = prefs.getString(KEY_PASSCODE_HASH, "");
            lastPauseTime = prefs.getLong(KEY_LAST_PAUSE_TIME, 0L);

            String saltStr = prefs.getString(KEY_PASSCODE_SALT, "");
            // An empty stored string means no salt and loads back as an empty array, matching how
            // saveSettings stores an empty salt.
            if (saltStr.length() > 0) {
                passcodeSalt = Base64.decode(saltStr, Base64.DEFAULT);
            } else {
                passcodeSalt = new byte[0];
            }
        }
    }

    @WorkerThread
    public static void saveSettings() {
        synchronized (syncLock) {
            SharedPreferences prefs = Application.getInstance().getSharedPreferences("user_config", Context.MODE_PRIVATE);

            SharedPreferences.Editor prefsEditor = prefs.edit();

            prefsEditor.putBoolean(KEY_APP_LOCKED, locked);
            prefsEditor.putLong(KEY_AUTO_LOCK_IN, autoLockInMs);
            // Base64 turns the salt bytes into a string for storage; an empty salt is stored as ""
            // instead of being encoded.
            prefsEditor.putString(KEY_PASSCODE_SALT, passcodeSalt.length > 0 ? Base64.encodeToString(passcodeSalt, Base64.DEFAULT) : "");
            prefsEditor.putString(KEY_PASSCODE_HASH, passcodeHash);
            prefsEditor.putLong(KEY_LAST_PAUSE_TIME, lastPauseTime);

            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the caller gets no success result.
            prefsEditor.apply();
        }
    }

    /**
     * Declared last, but class initialization finishes before any method here can run, so both
     * synchronized blocks see a non-null lock.
     */
    private static final Object syncLock = new Object();
}
