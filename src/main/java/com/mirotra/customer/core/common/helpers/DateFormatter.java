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
import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;
import com.mirotra.customer.core.store.network.dtos.AddressDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.WeekTimePeriod;
import com.yumasoft.ypos.sushiwhite.customer.R;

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

import collections.OpenHoursMap;
import s.e0_2;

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

    /** The promo's validity, "from - to"; an open side is left empty, and no dates give "". */
    public static String formatValidDates(Date from, Date to, Context context) {
        return from == null && to == null ? "" : formatDate(from) + " - " + formatDate(to);
    }

    /** The name of the promo's award; "" without an award. */
    public static String getAwardTypeName(PromoDetailsDto promo, Context context) {
        return promo.awardType != null ? context.getString(promo.awardType.nameRes) : "";
    }

    /** The award with its value, from the award's template. */
    public static String getAwardTypeDescription(PromoDetailsDto promo, Context context) {
        return promo.awardType != null ? context.getString(promo.awardType.templateRes, promo.awardValue != null ? promo.awardValue : "") : "";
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
     * Periods in week order: by day, then start time; never null.
     */
    public static List<WeekTimePeriod> sortPeriods(List<WeekTimePeriod> periods) {
        List<WeekTimePeriod> sorted = periods != null ? new ArrayList<>(periods) : new ArrayList<>();
        sorted.sort((a, b) -> a.dayOfWeek != b.dayOfWeek ? a.dayOfWeek - b.dayOfWeek : minutes(a.startTime) - minutes(b.startTime));
        return sorted;
    }

    private static int minutes(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
    }

    /**
     * Sorted periods with the overlapping ones of a day merged into one.
     */
    public static List<WeekTimePeriod> normalizePeriods(List<WeekTimePeriod> sorted) {
        List<WeekTimePeriod> result = new ArrayList<>();
        WeekTimePeriod last = null;
        for (WeekTimePeriod p : sorted) {
            boolean sameDay = last != null && last.dayOfWeek == p.dayOfWeek;
            int lastEnd = last != null ? minutes(last.endTime) : 0;
            if (sameDay && lastEnd > minutes(last.startTime) && minutes(p.startTime) <= lastEnd) {
                if (minutes(p.endTime) > lastEnd || minutes(p.endTime) <= minutes(p.startTime)) {
                    last.endTime = p.endTime;
                }
                continue;
            }
            last = new WeekTimePeriod();
            last.dayOfWeek = p.dayOfWeek;
            last.startTime = p.startTime;
            last.endTime = p.endTime;
            last.serviceType = p.serviceType;
            result.add(last);
        }
        return result;
    }

    /**
     * The periods of each day of the week (Calendar.SUNDAY .. SATURDAY).
     */
    public static e0_2 groupByDay(List<WeekTimePeriod> periods) {
        e0_2<List<WeekTimePeriod>> days = new e0_2<>();
        for (WeekTimePeriod p : periods) {
            List<WeekTimePeriod> day = days.g(p.dayOfWeek);
            if (day == null) {
                day = new ArrayList<>();
                days.l(p.dayOfWeek, day);
            }
            day.add(p);
        }
        return days;
    }

    /**
     * The "10:00 - 22:00" text of each period, by day of the week.
     */
    public static OpenHoursMap<List<String>> groupTimePeriodsByDay(List<WeekTimePeriod> periods) {
        OpenHoursMap<List<String>> days = new OpenHoursMap<>();
        for (WeekTimePeriod p : sortPeriods(periods)) {
            days.computeIfAbsent(p.dayOfWeek, d -> new ArrayList<>()).add(p.startTime + " - " + p.endTime);
        }
        return days;
    }

    /**
     * Whether now falls in one of the periods (of serviceType, or of any when null); with
     * overnight set, the after-midnight part of a period that began the day before counts too.
     */
    public static boolean isOpenNow(Date now, TimeZone timeZone, List<WeekTimePeriod> periods, boolean overnight, OrderDto.OrderType serviceType) {
        if (periods == null) {
            return false;
        }
        Calendar c = Calendar.getInstance(timeZone != null ? timeZone : TimeZone.getDefault());
        c.setTime(now);
        for (WeekTimePeriod p : periods) {
            if (serviceType != null && p.serviceType != serviceType) {
                continue;
            }
            if (p.contains(now, timeZone) && (overnight || p.dayOfWeek == c.get(Calendar.DAY_OF_WEEK))) {
                return true;
            }
        }
        return false;
    }

    /**
     * The day's periods as "10:00 - 14:00, 16:00 - 22:00", or "Store closed" for none.
     */
    public static String formatHours(List<WeekTimePeriod> periods) {
        if (periods == null || periods.isEmpty()) {
            return ResourceUtils.getString(R.string.store_closed);
        }
        List<String> parts = new ArrayList<>();
        for (WeekTimePeriod p : periods) {
            parts.add(p.startTime + " - " + p.endTime);
        }
        return TextUtils.join(", ", parts);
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

    public static String formatPrice(Double value, AvailableCurrency currency, boolean withSymbol) {
        return formatPrice(value != null ? BigDecimal.valueOf(value) : null, currency, withSymbol);
    }

    /**
     * The amount in the currency of the store's tenant.
     */
    public static String formatPriceForStore(BigDecimal value, StoreFullDto store) {
        return formatPrice(value, store != null && store.tenant != null ? store.tenant.currency : null, true);
    }

    public static String formatPrice(BigDecimal value, StoreFullDto store) {
        return formatPriceForStore(value, store);
    }

    /** The amount with two decimals and the currency sign of the store's tenant. */
    public static String formatAmount(BigDecimal value, StoreFullDto store) {
        String text = number(value, true);
        return store != null && store.tenant != null && store.tenant.currency != null ? text + " " + store.tenant.currency.symbol : text;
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

    public static String formatMoney(BigDecimal value, StoreFullDto store) {
        return formatPriceForStore(value, store);
    }

    /** A quantity (whole or by weight), followed by its unit when one is given and wanted. */
    public static String formatQuantity(BigDecimal value, String unit, boolean withUnit) {
        return number(value, false) + (withUnit && unit != null ? " " + unit : "");
    }

    /** A count of items. */
    public static String formatQuantity(Integer quantity) {
        return String.valueOf(quantity != null ? quantity : 0);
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

    /**
     * An amount with its unit ("0.5 kg"); "" for none or zero.
     */
    public static String formatWeight(Context context, BigDecimal value, UnitsOfMeasure uom) {
        if (value == null || value.signum() == 0) {
            return "";
        }
        return uom != null ? number(value, false) + " " + context.getString(uom.abbreviationRes) : number(value, false);
    }

    /**
     * The volume unit wins over the weight unit when both are set.
     */
    public static String formatWeight(Context context, BigDecimal value, UnitsOfMeasure uom, UnitsOfMeasure volumeUom) {
        return formatWeight(context, value, volumeUom != null ? volumeUom : uom);
    }

    public static String formatNetWeight(Context context, BigDecimal value, UnitsOfMeasure uom, UnitsOfMeasure volumeUom) {
        return formatWeight(context, value, uom, volumeUom);
    }

    public static String formatWeightLabel(Context context, BigDecimal value, UnitsOfMeasure uom) {
        return formatWeight(context, value, uom);
    }

    public static String formatMeasure(Context context, BigDecimal value, UnitsOfMeasure uom) {
        return formatWeight(context, value, uom);
    }

    public static String formatQuantity(Context context, int quantity, UnitsOfMeasure uom) {
        return formatWeight(context, BigDecimal.valueOf(quantity), uom);
    }

    /**
     * A name with the stock left: "Cheese (5 pcs)".
     */
    public static String formatQuantityLabel(String name, int quantity, int unitRes) {
        return name + " (" + quantity + " " + ResourceUtils.getString(unitRes) + ")";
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

    /** A Yandex search address as an Address (see fromAddressComponents), for AddressModel. */
    public static android.location.Address formatAddress(List<com.yandex.mapkit.search.Address.Component> components) {
        return fromAddressComponents(components);
    }

    /**
     * A Yandex search address (country first, house last) as an Address: the country, then the
     * last three components as locality, street and house.
     */
    public static android.location.Address fromAddressComponents(List<com.yandex.mapkit.search.Address.Component> components) {
        android.location.Address address = new android.location.Address(Locale.getDefault());
        int n = components != null ? components.size() : 0;
        if (n > 0) address.setCountryName(components.get(0).getName());
        if (n > 1) address.setLocality(components.get(Math.max(1, n - 3)).getName());
        if (n > 3) address.setThoroughfare(components.get(n - 2).getName());
        if (n > 3) address.setSubThoroughfare(components.get(n - 1).getName());
        return address;
    }

    /**
     * A store's address: "Main St 5, Springfield".
     */
    public static String formatAddress(AddressDto address) {
        if (address == null) {
            return "";
        }
        List<String> parts = new ArrayList<>();
        String street = TextUtils.isEmpty(address.building) ? address.street : address.street + " " + address.building;
        for (String part : new String[]{street, address.city}) {
            if (!TextUtils.isEmpty(part)) {
                parts.add(part);
            }
        }
        return TextUtils.join(", ", parts);
    }

    public static String formatStoreAddress(AddressDto address) {
        return formatAddress(address);
    }

    /** A customer's saved delivery address, as formatAddress shows it. */
    public static String formatDeliveryAddress(com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto address) {
        return address != null ? formatAddress(new AddressModel(address)) : "";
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

    /** The text of a payment outcome: paid, or failed with the error when there is one. */
    public static String getPaymentResultText(boolean success, String error, Context context) {
        if (success) {
            return context.getString(R.string.order_paid_details);
        }
        String failed = context.getString(R.string.payment_failed);
        return TextUtils.isEmpty(error) ? failed : failed + ": " + error;
    }

    /** The icon of a saved card named by its alias; there are no brand icons, so the card icon. */
    public static int getIconResForAlias(String alias) {
        return com.yumasoft.ypos.sushiwhite.customer.R.drawable.ic_card;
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
