package features;

import com.mirotra.customer.core.common.analytics.yandex.YandexAnalytics;

/**
 * Switches of optional features: analytics events are sent once AppMetrica has started.
 */
public final class FeatureFlags {
    private FeatureFlags() {
    }

    public static boolean isAnalyticsEnabled() {
        return YandexAnalytics.INSTANCE.isInitialized();
    }

    public static boolean isEnabled() {
        return isAnalyticsEnabled();
    }
}
