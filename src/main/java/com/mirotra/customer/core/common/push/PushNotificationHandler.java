package com.mirotra.customer.core.common.push;

import android.content.Context;

import androidx.core.app.NotificationCompat;

import java.util.Map;

/**
 * Builds the notification of one push message from its data map.
 */
public abstract class PushNotificationHandler {
    protected final Map<String, String> dataMap;
    /** The same push data, under the name the notifications read. */
    protected final Map<String, String> data;
    protected final Context context;

    protected PushNotificationHandler(Map<String, String> dataMap, Context context) {
        this.dataMap = dataMap;
        this.data = dataMap;
        this.context = context;
    }

    public abstract NotificationCompat.Builder buildNotification();

    public abstract int getNotificationId();

    /**
     * The kind of message; with the id it identifies the notification, so a newer one of the
     * same kind replaces the older.
     */
    public abstract String getType();

    public NotificationCompat.Builder getNotificationBuilder() {
        return buildNotification();
    }

    public String getNotificationTag() {
        return getType();
    }
}
