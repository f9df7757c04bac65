/*
 * Delivers integer-keyed notifications from one shared instance to registered observers, each of
 * which must implement NotificationObserver. Observers are held per id in a SparseArray. dispatch
 * counts its nesting depth; while that depth is above zero, addObserver and removeObserver only
 * record changes in pending lists. The outermost dispatch applies those changes after delivery,
 * removals before additions. While suspended is set, ids not listed in allowedIds are queued as
 * PendingNotification objects instead of being delivered.
 */
package com.mirotra.customer.core.common.helpers;

import android.util.SparseArray;

import java.util.ArrayList;

public class NotificationCenter {
    private static final String TAG = "NotificationCenter";

    public static final int TYPE_GENERAL = 1;
    public static final int TYPE_ORDERED = 2;
    private static int TYPE_SYSTEM = 4;
    public static final int TYPE_PRIORITY = 3;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile NotificationCenter instance = null;

    private int[] allowedIds;
    private boolean suspended;

    /**
     * Counts dispatch calls currently on the stack, including ones fired from inside an observer
     * callback; zero means the observer lists may be edited directly.
     */
    private int dispatchDepth = 0;
    private SparseArray<ArrayList<Object>> observers = new SparseArray<>();
    private SparseArray<ArrayList<Object>> pendingRemovals = new SparseArray<>();
    private SparseArray<ArrayList<Object>> pendingAdditions = new SparseArray<>();
    private ArrayList<PendingNotification> queuedNotifications = new ArrayList<>(10);

    /**
     * The unlocked first read is the fast path; the second read under the class lock ensures only
     * one instance is created when threads race.
     */
    public static NotificationCenter getInstance() {
        NotificationCenter localInstance = instance;
        if (localInstance == null) {
            synchronized (NotificationCenter.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new NotificationCenter();
                }
            }
        }
        return localInstance;
    }

    public void addObserver(Object observer, int id) {
        if (dispatchDepth != 0) {
            ArrayList<Object> list = pendingAdditions.get(id);
            if (list == null) {
                list = new ArrayList<>();
                pendingAdditions.put(id, list);
            }
            list.add(observer);
            return;
        }

        ArrayList<Object> objects = observers.get(id);
        if (objects == null) {
            observers.put(id, objects = new ArrayList<>());
        }
        // Registering the same observer twice for an id does nothing. Deferred additions also pass
        // through here when applied, so they are deduplicated then.
        if (objects.contains(observer)) {
            return;
        }
        objects.add(observer);
    }

    public void postNotification(int id, Object... args) {
        boolean allowed = false;
        // A null allowedIds exempts no id, so every notification is subject to suspension.
        if (allowedIds != null) {
            for (int i = 0; i < allowedIds.length; i++) {
                if (allowedIds[i] == id) {
                    allowed = true;
                    break;
                }
            }
        }
        dispatch(id, allowed, args);
    }

    public void dispatch(int id, boolean allowed, Object... args) {
        if (!allowed) {
            if (suspended) {
                PendingNotification pendingNotification = new PendingNotification(id, args);
                queuedNotifications.add(pendingNotification);
                return;
            }
        }

        dispatchDepth++;
        ArrayList<Object> list = observers.get(id);
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                // Each registered object is cast to NotificationObserver here, so one that does
                // not implement it fails at delivery time with a ClassCastException.
                NotificationObserver observer = (NotificationObserver) list.get(i);
                observer.onNotification(id, args);
            }
        }

        // Apply observer changes that were deferred while dispatching
        if (--dispatchDepth == 0) {
            // Removals run before additions, so an observer both removed and added for the same id
            // during one dispatch ends up registered.
            if (pendingRemovals.size() != 0) {
                for (int i = 0; i < pendingRemovals.size(); i++) {
                    int key = pendingRemovals.keyAt(i);
                    ArrayList<Object> arrayList = pendingRemovals.get(key);
                    for (int j = 0; j < arrayList.size(); j++) {
                        removeObserver(arrayList.get(j), key);
                    }
                }
                pendingRemovals.clear();
            }
            if (pendingAdditions.size() != 0) {
                for (int i = 0; i < pendingAdditions.size(); i++) {
                    int key = pendingAdditions.keyAt(i);
                    ArrayList<Object> arrayList = pendingAdditions.get(key);
                    for (int j = 0; j < arrayList.size(); j++) {
                        addObserver(arrayList.get(j), key);
                    }
                }
                pendingAdditions.clear();
            }
        }
    }

    public void removeObserver(Object observer, int id) {
        if (dispatchDepth != 0) {
            ArrayList<Object> list = pendingRemovals.get(id);
            if (list == null) {
                list = new ArrayList<Object>();
                pendingRemovals.put(id, list);
            }
            list.add(observer);
            return;
        }

        ArrayList<Object> objects = observers.get(id);
        if (objects != null) {
            // ArrayList.remove deletes the first element equal to observer; an observer not in the
            // list leaves it unchanged.
            objects.remove(observer);
        }
    }

    public interface NotificationObserver {
        void onNotification(int id, Object... args);
    }

    private class PendingNotification {
        private int id;
        private Object[] args;

        private PendingNotification(int id, Object[] args) {
            this.id = id;
            this.args = args;
        }
    }
}
