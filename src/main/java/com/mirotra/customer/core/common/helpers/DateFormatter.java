package com.mirotra.customer.core.common.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.models.AvailableCurrency;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Text forms of the app's values: dates and times (the API's ISO form and the screen forms),
 * prices, amounts, phones and addresses.
 */
public final class DateFormatter {
    private static final String ISO = "yyyy-MM-dd'T'HH:mm:ss";
    private static final String DATE = "dd.MM.yyyy";
    private static final String TIME = "HH:mm";

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault());
    }

    /**
     * The API form of a date (UTC); null for null.
     */
    public static String format(Date date) {
        if (date == null) {
            return null;
        }
        SimpleDateFormat iso = new SimpleDateFormat(ISO, Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        return iso.format(date);
    }

    /**
     * Reads the API form (UTC; fractions of seconds and a zone suffix are ignored); null when the
     * text is not a date.
     */
    public static Date parse(String text) {
        if (TextUtils.isEmpty(text) || text.length() < 19) {
            return null;
        }
        SimpleDateFormat iso = new SimpleDateFormat(ISO, Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return iso.parse(text.substring(0, 19));
        } catch (ParseException e) {
            return null;
        }
    }

    public static String formatDate(Date date) {
        return date != null ? format(DATE).format(date) : "";
    }

    public static String formatDate(Date date, boolean withTime) {
        return withTime ? formatDateTime(date) : formatDate(date);
    }

    public static String formatTime(Date date) {
        return date != null ? format(TIME).format(date) : "";
    }

    public static String formatDateTime(Date date) {
        return date != null ? format(DATE + " " + TIME).format(date) : "";
    }

    public static String formatBirthday(Date date) {
        return formatDate(date);
    }

    public static Date parseDate(String text) {
        return parseDate(text, false);
    }

    /**
     * A screen date (dd.MM.yyyy); lenient accepts out-of-range days and months. Null when it is
     * not a date.
     */
    public static Date parseDate(String text, boolean lenient) {
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        SimpleDateFormat f = format(DATE);
        f.setLenient(lenient);
        try {
            return f.parse(text.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    public static boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The expected time, or the window from it to intervalMinutes later ("12:30 - 13:00").
     */
    public static String formatExpectedTime(Date time, Integer intervalMinutes) {
        if (time == null) {
            return "";
        }
        if (intervalMinutes == null || intervalMinutes <= 0) {
            return formatTime(time);
        }
        return formatTime(time) + " - " + formatTime(new Date(time.getTime() + intervalMinutes * 60000L));
    }

    /**
     * A time zone id that TimeZone knows ("UTC" for none).
     */
    public static String normalizeZoneId(String zoneId) {
        return TextUtils.isEmpty(zoneId) ? "UTC" : zoneId.trim();
    }

    private static String number(BigDecimal value, boolean decimals) {
        DecimalFormat f = new DecimalFormat(decimals ? "#,##0.00" : "#,##0.##");
        return f.format(value != null ? value : BigDecimal.ZERO);
    }

    public static String formatPrice(BigDecimal value) {
        return number(value, false);
    }

    public static String formatPrice(BigDecimal value, AvailableCurrency currency) {
        return formatPrice(value, currency, true);
    }

    /**
     * The amount with the currency sign when withSymbol is set.
     */
    public static String formatPrice(BigDecimal value, AvailableCurrency currency, boolean withSymbol) {
        String text = number(value, false);
        return withSymbol && currency != null ? text + " " + currency.symbol : text;
    }

    public static String formatAmount(BigDecimal value, boolean decimals) {
        return number(value, decimals);
    }

    public static String formatAmount(BigDecimal value, AvailableCurrency currency, boolean withSymbol) {
        return formatPrice(value, currency, withSymbol);
    }

    public static String formatNumber(BigDecimal value) {
        return number(value, false);
    }

    /**
     * A nutrition value; rounded to whole units unless precise.
     */
    public static String formatNutrient(BigDecimal value, boolean precise) {
        if (value == null) {
            return "";
        }
        return precise ? number(value.setScale(1, RoundingMode.HALF_UP), false) : number(value.setScale(0, RoundingMode.HALF_UP), false);
    }

    public static String formatPercent(Integer percent) {
        return (percent != null ? percent : 0) + "%";
    }

    public static BigDecimal percentOf(BigDecimal base, BigDecimal percent) {
        return (base != null ? base : BigDecimal.ZERO).multiply(percent).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
    }

    public static BigDecimal multiply(BigDecimal value, BigDecimal factor) {
        return (value != null ? value : BigDecimal.ZERO).multiply(factor);
    }

    public static String formatPoints(Integer points, Context context) {
        return String.valueOf(points != null ? points : 0);
    }

    public static String normalizePhone(String phone) {
        return phone != null ? phone.replaceAll("[^+0-9]", "") : "";
    }

    public static String formatPhoneNumber(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        String formatted = PhoneNumberUtils.formatNumber(normalizePhone(phone), Locale.getDefault().getCountry());
        return formatted != null ? formatted : phone;
    }

    public static String capitalize(String text) {
        return TextUtils.isEmpty(text) ? "" : text.substring(0, 1).toUpperCase(Locale.getDefault()) + text.substring(1);
    }

    /**
     * Keeps left-to-right text (numbers, card masks) in order inside right-to-left layouts.
     */
    public static String formatTextForRtl(String text) {
        return text != null ? "\u200E" + text : "";
    }

    public static String formatCoordinates(double latitude, double longitude) {
        return String.format(Locale.US, "%.5f, %.5f", latitude, longitude);
    }

    /**
     * The address parts joined, e.g. "Main St, 5, Springfield".
     */
    public static String formatAddress(AddressModel address) {
        if (address == null) {
            return "";
        }
        if (!TextUtils.isEmpty(address.fullAddress)) {
            return address.fullAddress;
        }
        List<String> parts = new ArrayList<>();
        for (String part : new String[]{address.street, address.houseNumber, address.city}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        return TextUtils.join(", ", parts);
    }

    /**
     * Google's encoded polyline form of the points.
     */
    public static String encodePolyline(List<LatLng> points) {
        StringBuilder sb = new StringBuilder();
        long lastLat = 0, lastLng = 0;
        for (LatLng point : points) {
            long lat = Math.round(point.latitude * 1e5), lng = Math.round(point.longitude * 1e5);
            encode(lat - lastLat, sb);
            encode(lng - lastLng, sb);
            lastLat = lat;
            lastLng = lng;
        }
        return sb.toString();
    }

    private static void encode(long v, StringBuilder sb) {
        v = v < 0 ? ~(v << 1) : v << 1;
        while (v >= 0x20) {
            sb.append((char) ((0x20 | (v & 0x1f)) + 63));
            v >>= 5;
        }
        sb.append((char) (v + 63));
    }

    /**
     * A map marker icon from a drawable (also vector drawables).
     */
    public static BitmapDescriptor loadIcon(Context context, int drawableRes) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableRes);
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
        drawable.draw(new Canvas(bitmap));
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
