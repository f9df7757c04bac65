/*
 * Keeps three groups of weakly held listeners: one per order id, a set for every order status
 * change, and a set for refresh requests. OrderStatusNotification calls notifyOrderStatusChanged
 * while building its notification, which reaches the listener stored for that order id and then
 * each global listener. Weak references let registered screens be garbage collected without
 * unregistering; after that their entries yield null and are skipped.
 */
package com.mirotra.customer.core.common.push;

import com.mirotra.customer.core.order.push.payloads.OrderStatusChangedPayload;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Responsible for notifying other app screens about new push notifications
 */
public class PushNotificationRegistry {

    /**
     * Holds one listener per order id, so registering another listener for the same id replaces
     * the earlier one.
     */
    private Map<String, WeakReference<OrderStatusListener>> orderListeners;
    /**
     * WeakReference keeps identity equality, so adding the same listener twice stores two entries
     * and it is notified twice; removeGlobalListener removes every entry that points at it.
     */
    private Set<WeakReference<OrderStatusListener>> globalListeners;
    private Set<WeakReference<RefreshListener>> refreshListeners;

    private static PushNotificationRegistry instance;

    private PushNotificationRegistry() {
        orderListeners = new HashMap<>();
        globalListeners = new HashSet<>();
        refreshListeners = new HashSet<>();
    }

    /**
     * Creates the single instance on the first call and returns that same instance afterwards.
     */
    public static PushNotificationRegistry getInstance() {
        if (instance == null) {
            instance = new PushNotificationRegistry();
        }
        return instance;
    }

    /**
     * Notify all refresh listeners that data should be updated
     */
    public void notifyRefreshListeners() {
        for (WeakReference<RefreshListener> listener : refreshListeners) {
            // Entries whose referent is cleared stay in the set and are skipped; only
            // removeRefreshListener takes entries out.
            if (listener == null || listener.isEnqueued()) continue;
            RefreshListener refreshListener = listener.get();
            if (refreshListener != null) {
                refreshListener.onRefresh();
            }
        }
    }

    /**
     * Notify listeners about order status change
     */
    public void notifyOrderStatusChanged(OrderStatusChangedPayload orderStatusChangedPayload) {
        WeakReference<OrderStatusListener> listener = orderListeners.get(orderStatusChangedPayload.orderId);
        if (listener != null && !listener.isEnqueued()) {
            OrderStatusListener orderStatusListener = listener.get();
            if (orderStatusListener != null) {
                orderStatusListener.onOrderStatusChanged(orderStatusChangedPayload);
            }
        }

        // HashSet gives no ordering, so global listeners are called in no particular order. A
        // listener registered both for an order and globally is called twice.
        for (WeakReference<OrderStatusListener> globalListener : globalListeners) {
            if (globalListener == null || globalListener.isEnqueued()) continue;
            OrderStatusListener orderStatusListener = globalListener.get();
            if (orderStatusListener != null) {
                orderStatusListener.onOrderStatusChanged(orderStatusChangedPayload);
            }
        }

    }

    public void addRefreshListener(RefreshListener listener) {
        refreshListeners.add(new WeakReference<>(listener));
    }

    public void removeRefreshListener(RefreshListener refreshListener) {
        // Compares referents by identity and removes every matching entry; passing null removes
        // the entries whose referent has already been cleared.
        refreshListeners.removeIf(listener -> listener.get() == refreshListener);
    }

    /**
     * Register listener for order status change notifications
     */
    public void addOrderListener(String orderId, OrderStatusListener orderListener) {
        orderListeners.put(orderId, new WeakReference<>(orderListener));
    }

    /**
     * Register listener for all order status change notifications
     */
    public void addGlobalListener(OrderStatusListener globalListener) {
        globalListeners.add(new WeakReference<>(globalListener));
    }

    public void removeGlobalListener(OrderStatusListener globalListener) {
        globalListeners.removeIf(listener -> listener.get() == globalListener);
    }

    public interface OrderStatusListener {
        void onOrderStatusChanged(OrderStatusChangedPayload orderPayload);
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
