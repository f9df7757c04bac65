/*
 * Static event helpers that each build a flat attribute map from alternating key and value
 * arguments and pass the event name with that map to one reporter; setUserProfile also hands a
 * ProfileDto to a second tracker. trackScreen and logScreen send the same report, as do trackEvent
 * and logEvent. No state is kept between calls.
 */
package analytics;

import com.mirotra.customer.core.common.analytics.carrot.CarrotAnalytics;
import com.mirotra.customer.core.common.analytics.yandex.YandexAnalytics;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's analytics events, sent to AppMetrica (YandexAnalytics). Objects are reported by their
 * text form. A loaded profile also identifies the customer with the support chat (CarrotAnalytics).
 */
public class Analytics {
    public enum AuthMethod {
        PHONE, FACEBOOK
    }

    /**
     * Keys and values both go through String.valueOf, so numbers and booleans become their text
     * and a null value becomes "null". Example: report("api_error", "code", 500, "details", null)
     * sends {code="500", details="null"}.
     */
    private static void report(String event, Object... keyValues) {
        Map<String, Object> attributes = new HashMap<>();
        // The i + 1 < length test drops an odd trailing key; a repeated key keeps its last value.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            attributes.put(String.valueOf(keyValues[i]), String.valueOf(keyValues[i + 1]));
        }
        YandexAnalytics.INSTANCE.report(event, attributes);
    }

    public static void trackScreen(String screen) {
        report("screen", "name", screen);
    }

    public static void logScreen(String screen) {
        trackScreen(screen);
    }

    public static void trackEvent(String event) {
        report(event);
    }

    public static void logEvent(String event) {
        report(event);
    }

    public static void trackFunnelStep(String step) {
        report("funnel", "step", step);
    }

    public static void setUserProfile(Object profile) {
        report("profile", "profile", profile);
        // The instanceof check skips identification for null or other profile types, which are
        // still reported above.
        if (profile instanceof ProfileDto) CarrotAnalytics.TRACKER.identifyUser((ProfileDto) profile);
    }

    public static void trackLogin(boolean success) {
        report("login", "success", success);
    }

    public static void trackRegistration(AuthMethod method) {
        report("registration", "method", method);
    }

    public static void trackSignUp(Object login, Object name, Object birthDate, Object phone) {
        report("sign_up", "login", login, "birth_date", birthDate);
    }

    public static void trackStore(String storeName) {
        report("store", "name", storeName);
    }

    public static void trackPromo(String promoName) {
        report("promo", "name", promoName);
    }

    public static void trackItem(Object menuItem) {
        report("item", "item", menuItem);
    }

    public static void trackItemsShown(List<?> items, Object currency) {
        // A null list is reported as count 0.
        report("items_shown", "count", items != null ? items.size() : 0, "currency", currency);
    }

    public static void trackAddToCart(Object item, Object currency) {
        report("add_to_cart", "item", item, "currency", currency);
    }

    public static void trackRemoveFromCart(Object item) {
        report("remove_from_cart", "item", item);
    }

    public static void trackOrder(Object order) {
        report("order", "order", order);
    }

    public static void logCheckout(String orderId) {
        report("checkout", "id", orderId);
    }

    public static void logCartCleared() {
        report("cart_cleared");
    }

    public static void trackPurchase(Object order) {
        report("purchase", "order", order);
    }

    public static void onOrderUpdated(String orderId) {
        report("order_updated", "id", orderId);
    }

    public static void onOrderRemoved(String orderId) {
        report("order_removed", "id", orderId);
    }

    public static void onOrderDeleted() {
        report("order_deleted");
    }

    public static void trackApiError(int code, String details) {
        report("api_error", "code", code, "details", details);
    }

    /**
     * Shares the api_error event name with trackApiError but carries no code attribute.
     */
    public static void trackUnknownApiError(String details) {
        report("api_error", "details", details);
    }

    public static void logRequest(String method, String path) {
        report("request", "method", method, "path", path);
    }

    public static void logResponse(String path, int code) {
        report("response", "path", path, "code", code);
    }
}
