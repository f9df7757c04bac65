package com.mirotra.customer.core.order.push.payloads;

/** Data of a plain text push, optionally tied to a server event. */
public class SimpleNotificationPayload {
    public String eventId;
    public String title;
    public String text;
}
