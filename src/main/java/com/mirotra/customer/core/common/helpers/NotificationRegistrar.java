/*
 * Keeps a list of every observer-and-type pair registered through it with the shared
 * NotificationCenter, so an owner can undo all of them with one unregisterAll call. Each register
 * call adds the observer for every given type and appends one Pair2 per type to that list.
 */
package com.mirotra.customer.core.common.helpers;

import com.mirotra.customer.core.common.utils.StringUtils;

import util.Pair2;

import java.util.ArrayList;
import java.util.List;

public class NotificationRegistrar {

    private List<Pair2<NotificationCenter.NotificationObserver, Integer>> registrations;

    public void register (NotificationCenter.NotificationObserver o, int... types) {
        if (registrations == null) registrations = new ArrayList<>(types.length);
        NotificationCenter notificationCenter = NotificationCenter.getInstance();
        for (int i = 0; i < types.length; i++) {
            int type = types[i];
            notificationCenter.addObserver(o, type);
            // The pair is recorded even when the center already had this observer for the type, so
            // the list can hold duplicates.
            registrations.add(new Pair2<>(o, type));
        }
    }

    public void unregister (NotificationCenter.NotificationObserver o, int type) {
        NotificationCenter.getInstance().removeObserver(o, type);
        // The list entry is matched against a freshly built Pair2, so it is removed only if Pair2
        // compares its members by value.
        if (registrations != null)
            registrations.remove(new Pair2<>(o, type));
    }

    public void unregisterAll() {
        if (!StringUtils.isEmpty(registrations)) {
            NotificationCenter notificationCenter = NotificationCenter.getInstance();
            for (int i = 0; i < registrations.size(); i++) {
                Pair2<NotificationCenter.NotificationObserver, Integer> n = registrations.get(i);
                notificationCenter.removeObserver(n.first, n.second);
            }
        }
        // The list is dropped afterwards, and the next register call starts a new one.
        registrations = null;
    }
}
