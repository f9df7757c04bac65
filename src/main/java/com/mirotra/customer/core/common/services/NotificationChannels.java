/*
 * Static channel-setup hook; its body is empty, so calls do nothing.
 */
package com.mirotra.customer.core.common.services;

public abstract class NotificationChannels {
    public static void createChannels() {}
}
