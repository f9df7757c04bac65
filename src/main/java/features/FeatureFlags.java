package features;

import app.config.AppConfig;

/**
 * Build switches read by screens: analytics events are sent only when the build enables them
 * (AppConfig.FEATURE_ENABLED, the switch Application uses for analytics).
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isAnalyticsEnabled() {
        return Boolean.TRUE.equals(AppConfig.FEATURE_ENABLED);
    }

    public static boolean isEnabled() {
        return isAnalyticsEnabled();
    }
}
