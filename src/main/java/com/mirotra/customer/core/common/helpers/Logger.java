/*
 * Writes log lines to logcat and to the Crashlytics log, depending on two LogUtils flags. Each
 * level has overloads that take a class, a tag string or no tag. Every level method funnels into
 * printChunked, which prefixes the tag with "YUMA" and splits the message into 1000-character
 * pieces. Each piece goes to logcat when FEATURE_DEFAULT is on, and to Crashlytics, for levels
 * above VERBOSE, when RECORD_CRITICAL_EXCEPTIONS_IN_CRASHLYTICS is on. Exceptions go to
 * Crashlytics as recorded exceptions, and getMemoryStats reports the device's memory figures as
 * text.
 */
package com.mirotra.customer.core.common.helpers;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.utils.StringUtils;

import config.LogUtils;

public class Logger {

    public static final String TAG_PREFIX = "YUMA";

    private static final int MAX_CHUNK_LENGTH = 1000;

    /**
     * Builds the Crashlytics form of a line: DEBUG, tag "YUMA/Cart" and msg "ok" give "D/YUMA/Cart
     * ok". A priority outside the six Log levels gets '?'.
     */
    private static String formatLogLine( int priority, String tag, String msg ) {
        char ciLvl  = '?';
        switch( priority ) {
            case Log.VERBOSE:   ciLvl = 'V'; break;
            case Log.DEBUG:     ciLvl = 'D'; break;
            case Log.INFO:      ciLvl = 'I'; break;
            case Log.WARN:      ciLvl = 'W'; break;
            case Log.ERROR:     ciLvl = 'E'; break;
            case Log.ASSERT:    ciLvl = 'A'; break;
        }
        return ciLvl + "/" + tag + " " + msg;
    }

    public static void debug (Class classToUse, String msg) {
        // The tag is the class's simple name; a null class gives a null tag, which printChunked
        // replaces with the bare prefix.
        String tag = getClassTag( classToUse );
        printChunked( Log.DEBUG, tag, msg );
    }

    public static void debug(String msg) {
        printChunked( Log.DEBUG, null, msg );
    }

    public static void debug(String tag, String msg) {
        printChunked( Log.DEBUG, tag, msg );
    }

    public static void error (Class classToUse, String msg) {
        String tag = getClassTag( classToUse );
        printChunked( Log.ERROR, tag, msg );
    }

    public static void error(String msg) {
        printChunked( Log.ERROR, null, msg );
    }

    public static void error(Throwable t) {
        // Same as logException: null is ignored, and only the exception's string form is logged as
        // text.
        logException(t);
    }

    public static void error(String tag, String msg) {
        printChunked( Log.ERROR, tag, msg );
    }

    public static void info (Class classToUse, String msg) {
        String tag = getClassTag( classToUse );
        printChunked( Log.INFO, tag, msg );
    }

    public static void info(String msg) {
        printChunked( Log.INFO, null, msg );
    }

    public static void info(String tag, String msg) {
        printChunked( Log.INFO, tag, msg );
    }

    public static void verbose (Class classToUse, String msg) {
        String tag = getClassTag( classToUse );
        printChunked( Log.VERBOSE, tag, msg );
    }

    public static void verbose(String msg) {
        printChunked( Log.VERBOSE, null, msg );
    }

    public static void verbose(String tag, String msg) {
        printChunked( Log.VERBOSE, tag, msg );
    }

    public static void warn (Class classToUse, String msg) {
        String tag = getClassTag( classToUse );
        printChunked( Log.WARN, tag, msg );
    }

    public static void warn(String msg) {
        printChunked( Log.WARN, null, msg );
    }

    public static void warn(String tag, String msg) {
        printChunked( Log.WARN, tag, msg );
    }

    public static void logToCrashlytics (String tag, String msg) {
        if ( StringUtils.isEmpty( msg ) ) {
            return;
        }
        // error already forwards this prefixed text to the Crashlytics log through printChunked,
        // as an "E/YUMA ..." line; the direct call below adds it once more without that prefix.
        msg = tag + " log: " + msg;
        error( msg );
        if ( LogUtils.RECORD_CRITICAL_EXCEPTIONS_IN_CRASHLYTICS ) {
            FirebaseCrashlytics.getInstance().log( msg );
        }
    }

    public static void logException (Throwable ex) {
        if ( ex == null ) {
            return;
        }
        // Logs only ex.toString(), which is the class name and message; the stack trace reaches
        // Crashlytics only through recordException when the flag is on.
        Logger.error( "logException : " + ex );
        if ( LogUtils.RECORD_CRITICAL_EXCEPTIONS_IN_CRASHLYTICS ) {
            FirebaseCrashlytics.getInstance().recordException( ex );
        }
    }

    private static void printChunked(int priority, String tag, String msg) {
        if ( TextUtils.isEmpty( msg ) ) {
            return;
        }
        // With both outputs off there is nowhere to write, so the message is dropped before any
        // tag or chunk work.
        if ( !LogUtils.FEATURE_DEFAULT && !LogUtils.RECORD_CRITICAL_EXCEPTIONS_IN_CRASHLYTICS ) {
            return;
        }
        if ( TextUtils.isEmpty( tag ) ) {
            tag = TAG_PREFIX;
        } else {
            tag = TAG_PREFIX + "/" + tag;
        }

        // Split long messages into chunks of at most MAX_CHUNK_LENGTH characters
        for( int start = 0; start <= msg.length() / MAX_CHUNK_LENGTH; start++ ) {
            // Chunk number start covers characters start*1000 up to (start+1)*1000, clamped to the
            // message length. A 2500-character message runs start from 0 to 2 and yields pieces of
            // 1000, 1000 and 500 characters.
            int max = (start + 1) * MAX_CHUNK_LENGTH;
            if( max > msg.length()) max = msg.length();
            String chunk = msg.substring(start* MAX_CHUNK_LENGTH, max );
            if ( LogUtils.FEATURE_DEFAULT ) {
                Log.println( priority, tag, chunk );
            }
            // VERBOSE chunks reach only logcat; every higher level also goes to the Crashlytics
            // log in the letter-prefixed form.
            if ( LogUtils.RECORD_CRITICAL_EXCEPTIONS_IN_CRASHLYTICS && priority > Log.VERBOSE ) {
                FirebaseCrashlytics.getInstance().log( formatLogLine( priority, tag, chunk ) );
            }
        }
    }

    private static String getClassTag( Class classToUse ) {
        if ( classToUse != null ) {
            return classToUse.getSimpleName();
        }
        return null;
    }

    public static String getMemoryStats() {
        try {
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            ActivityManager activityManager = ( ActivityManager ) Application.getInstance().getSystemService( Context.ACTIVITY_SERVICE );
            activityManager.getMemoryInfo( mi );
            // 1048576 is 1024*1024 bytes, so 524288000 bytes available prints as 500MB.
            long availableMegs = mi.availMem / 1048576L;
            // percentAvailable is the ratio availMem / totalMem, e.g. 2 GB free of 8 GB prints
            // 0.25. memoryClass and largeMemoryClass are the per-app heap limits in megabytes
            // reported by ActivityManager.
            return "Available: " + availableMegs + "MB; percentAvailable: " + ( float ) mi.availMem / mi.totalMem +
                    "%; memoryClass: " + activityManager.getMemoryClass() + "MB " +
                    "memoryLargeClass: " + activityManager.getLargeMemoryClass() + "MB";
        } catch ( Exception e ) {
            // Any failure is turned into a message string, so callers always get text back.
            e.printStackTrace();
            return "Failed to get memory stats " + e;
        }
    }
}
