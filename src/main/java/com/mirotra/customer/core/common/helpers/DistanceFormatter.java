/*
 * Turns a distance in meters into a short display string with a unit. The default locale picks
 * kilometers and meters or miles and feet. formatDistance uses isMetricLocale to pick a branch
 * and, for imperial, converts meters to miles with metersToMiles first. Unit labels come from
 * string resources when a Context is given, and fall back to fixed abbreviations when it is null.
 */
package com.mirotra.customer.core.common.helpers;

import android.content.Context;

import com.yumasoft.ypos.sushiwhite.customer.R;

import java.text.DecimalFormat;
import java.util.Locale;
import java.util.Objects;

public class DistanceFormatter {

    /**
     * "#.#" keeps at most one decimal and drops a trailing zero, so 1500 m gives "1.5" and 2000 m
     * gives "2". Its decimal separator follows the default locale in effect when the class loads.
     */
    private static DecimalFormat decimalFormat = new DecimalFormat("#.#");

    public static boolean isMetricLocale() {
        // Only exactly Locale.US counts as imperial; any other default, including other English
        // locales, is treated as metric.
        return !Objects.equals(Locale.getDefault(), Locale.US);
    }

    public static float kilometersToMeters(Float kilometers) {
        // Null and zero both return 0 without multiplying; the same guard is used in the two mile
        // conversions below.
        return kilometers != null && kilometers != 0 ? kilometers * 1000 : 0;
    }

    public static float metersToMiles(Float meters) {
        return meters != null && meters != 0 ? meters / 1609.344f : 0;
    }

    public static float milesToMeters(Float miles) {
        return miles != null && miles != 0 ? (miles * 1609.344f) : 0;
    }

    public static String formatDistance(Float meters, Context context) {
        return isMetricLocale() ? formatMetric(meters, context) : formatImperial(metersToMiles(meters), context);
    }

    public static String formatMetric(Float meters, Context context) {
        if (meters == null) {
            meters = 0f;
        }
        final String kmString = String.format(" %s", context != null ? context.getString(R.string.kilometers) : "km");
        final String mString = String.format(" %s", context != null ? context.getString(R.string.meters) : "m");
        // Distances under 10 m, including null (taken as 0) and negative values, are shown as a
        // floor of "10 m".
        if (meters < 10) {
            return "10" + mString;
        }
        if (meters < 1000) {
            return Math.round(meters) + mString;
        }
        if (meters < 999_000) {
            return decimalFormat.format(meters / 1000) + kmString;
        }
        return "+999" + kmString;
    }

    public static String formatImperial(Float miles, Context context) {
        if (miles == null) {
            miles = 0f;
        }
        final String milesString = String.format(" %s", context != null ? context.getString(R.string.miles) : "mi");
        final String feetString = String.format(" %s", context != null ? context.getString(R.string.feet) : "ft");
        // Below 0.001 mi, about 5 ft, the display is floored at "10 ft". From there up to 1 mi it
        // shows whole feet, e.g. 0.5 mi gives 2640 ft.
        if (miles < 0.001) {
            return "10" + feetString;
        }
        if (miles < 1) {
            return Math.round(miles * 5280.0) + feetString;
        }
        if (miles < 999) {
            return decimalFormat.format(miles) + milesString;
        }
        return "+999" + milesString;
    }
}
