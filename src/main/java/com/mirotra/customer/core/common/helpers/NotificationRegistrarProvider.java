package com.mirotra.customer.core.common.helpers;

/**
 * Объект ресурс регистратора уведомлений
 */
public interface NotificationRegistrarProvider {
    /**
     * Gives a component's NotificationRegistrar so registrations can be made and later released
     * together.
     */
    NotificationRegistrar getNotificationRegistrar();
}
