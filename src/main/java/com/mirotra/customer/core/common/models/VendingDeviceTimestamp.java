/*
 * Pairs a vending device id with a Date; both must be non-null at construction and cannot be
 * replaced afterwards.
 */
package com.mirotra.customer.core.common.models;

import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public final class VendingDeviceTimestamp {
    public static final int VERSION = 8;
    private final Date dateTime;
    private final String vendingDeviceId;

    public VendingDeviceTimestamp(String vendingDeviceId, Date dateTime) {
        Intrinsics.checkNotNullParameter(vendingDeviceId, "vendingDeviceId");
        Intrinsics.checkNotNullParameter(dateTime, "dateTime");
        this.vendingDeviceId = vendingDeviceId;
        // Keeps the caller's Date object itself, so later changes to that object show through
        // getDateTime.
        this.dateTime = dateTime;
    }

    public final Date getDateTime() {
        return this.dateTime;
    }

    public final String getVendingDeviceId() {
        return this.vendingDeviceId;
    }
}
