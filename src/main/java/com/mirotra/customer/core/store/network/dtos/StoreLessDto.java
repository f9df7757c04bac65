/*
 * Store listing data with helpers for the time zone, distance, payment processor and opening
 * hours. isOpen and isOpenAt pick service-specific or common periods and test them in the zone
 * from getTimeZone. getServiceType finds a service entry by order type for the checks in
 * StoreFullDto.
 */
package com.mirotra.customer.core.store.network.dtos;

import android.location.Location;

import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.processors.PaymentProcessor;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * A store as listed by the store search; rating is in the 0..1 range.
 */
public class StoreLessDto {
    public String id;
    public String name;
    public String code;
    public String description;
    public String regionId;
    public AddressDto address;
    public ImageDto image;
    public float rating;
    public boolean isFavorite;
    public TenantLessDto tenant;
    public List<ServiceTypeDto> serviceTypes;
    public List<WeekTimePeriod> openHours;
    public List<WeekTimePeriod> openHoursByServiceType;
    public String timeZone;
    public PaymentProcessorType paymentProcessorType;
    public Settings settings;

    /**
     * The store's settings; a store without the block has every default (nothing disabled).
     */
    public Settings getSettings() {
        // When the block is missing, a new Settings is built on every call, whose Ordering has
        // disabled false. Changes made to that returned object are therefore not kept.
        return settings != null ? settings : new Settings();
    }

    public static class Settings {
        public Ordering ordering = new Ordering();

        public static class Ordering {
            public boolean disabled;
        }
    }

    public String getCode() {
        return code;
    }

    public PaymentProcessor getPaymentProcessor() {
        // A null type falls back to DISABLED_PROCESSOR, so getPaymentProcessor is never called on
        // null.
        return (paymentProcessorType != null ? paymentProcessorType : PaymentProcessorType.DISABLED_PROCESSOR).getPaymentProcessor();
    }

    public TimeZone getTimeZone() {
        // A null id uses the device's default zone. TimeZone.getTimeZone returns GMT for an id it
        // does not recognise.
        return timeZone != null ? TimeZone.getTimeZone(timeZone) : TimeZone.getDefault();
    }

    /**
     * Distance in meters, or null when the location or the store coordinates are unknown.
     */
    public Float distanceTo(PosLocation location) {
        if (location == null || !location.hasCoordinates() || address == null || address.latitude == null || address.longitude == null) {
            return null;
        }
        float[] result = new float[1];
        // Location.distanceBetween writes the distance in meters into result[0].
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), address.latitude, address.longitude, result);
        return result[0];
    }

    public ServiceTypeDto getServiceType(OrderDto.OrderType orderType) {
        if (serviceTypes != null) {
            for (ServiceTypeDto serviceType : serviceTypes) {
                // Returns the first entry with the order type, enabled or not. A null orderType
                // matches an entry whose type is null.
                if (serviceType != null && serviceType.orderType == orderType) {
                    return serviceType;
                }
            }
        }
        return null;
    }

    public boolean isOpen(Date date) {
        // A null date means now. The null order type limits the check to the common openHours.
        return isOpenAt(date != null ? date : new Date(), null);
    }

    /**
     * Uses the hours of the service type when it has its own, else the common hours. A store
     * without any hours counts as open.
     */
    public boolean isOpenAt(Date date, OrderDto.OrderType orderType) {
        List<WeekTimePeriod> periods = openHours;
        // Service periods replace the common hours only when at least one matches. Example: asking
        // for DELIVERY when openHoursByServiceType holds only DINE_IN periods leaves own empty, so
        // openHours is used.
        if (orderType != null && openHoursByServiceType != null) {
            List<WeekTimePeriod> own = new java.util.ArrayList<>();
            for (WeekTimePeriod period : openHoursByServiceType) {
                if (period.serviceType == orderType) {
                    own.add(period);
                }
            }
            if (!own.isEmpty()) {
                periods = own;
            }
        }
        if (periods == null || periods.isEmpty()) {
            // No periods at all, for example openHours null and no matching service periods,
            // counts as open.
            return true;
        }
        for (WeekTimePeriod period : periods) {
            // One period containing the date is enough, tested in the store's zone rather than the
            // device's.
            if (period.contains(date, getTimeZone())) {
                return true;
            }
        }
        return false;
    }
}
