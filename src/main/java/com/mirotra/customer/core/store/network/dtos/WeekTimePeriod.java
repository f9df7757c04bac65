package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.order.network.dtos.OrderDto;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Opening hours on one day of the week: dayOfWeek as in Calendar (1 = Sunday), times as "HH:mm"
 * in the store's time zone. An end not after the start runs past midnight. serviceType is null
 * for the store's common hours.
 */
public class WeekTimePeriod {
    public int dayOfWeek;
    public String startTime;
    public String endTime;
    public OrderDto.OrderType serviceType;

    static int minutes(String time) {
        if (time == null || time.length() < 4) {
            return 0;
        }
        String[] parts = time.split(":");
        return Integer.parseInt(parts[0].trim()) * 60 + (parts.length > 1 ? Integer.parseInt(parts[1].trim()) : 0);
    }

    /**
     * Whether the moment falls in this period, counting the part after midnight of a period that
     * started the day before.
     */
    public boolean contains(Date date, TimeZone timeZone) {
        Calendar c = Calendar.getInstance(timeZone != null ? timeZone : TimeZone.getDefault());
        c.setTime(date);
        int day = c.get(Calendar.DAY_OF_WEEK);
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        int start = minutes(startTime), end = minutes(endTime);
        if (end > start) {
            return day == dayOfWeek && now >= start && now < end;
        }
        return (day == dayOfWeek && now >= start) || (day == dayOfWeek % 7 + 1 && now < end);
    }
}
