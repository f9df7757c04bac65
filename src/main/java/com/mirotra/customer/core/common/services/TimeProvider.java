package com.mirotra.customer.core.common.services;

import com.mirotra.customer.core.common.helpers.SessionLock;

import java.util.Calendar;

/**
 * The clock the time pickers read, and the app session they belong to.
 */
public class TimeProvider {
    public Calendar getNowCalendar() {
        return Calendar.getInstance();
    }

    public Calendar getCurrentCalendar() {
        return getNowCalendar();
    }

    /** Starts a new app session (as after a region change). */
    public void resetSession() {
        SessionLock.getInstance().reset();
    }
}
