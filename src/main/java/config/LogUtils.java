package config;

import app.config.AppConfig;

/**
 * Logging switches of the build: logcat output and crash reporting.
 */
public final class LogUtils {
    public static final boolean FEATURE_DEFAULT = AppConfig.FEATURE_DEFAULT;
    public static final boolean RECORD_CRITICAL_EXCEPTIONS_IN_CRASHLYTICS = AppConfig.ENABLE_CRASH_REPORTING;
}
