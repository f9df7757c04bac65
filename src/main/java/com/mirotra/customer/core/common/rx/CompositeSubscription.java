package com.mirotra.customer.core.common.rx;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import zm.i_2;

/**
 * Subscription that represents a group of subscriptions that are unsubscribed together.
 */
public class CompositeSubscription implements i_2 {

    /**
     * Created lazily. It is null before the first add, and again after b() or clear(). It is read
     * and swapped only while holding this object's lock.
     */
    private Set<i_2> subscriptions;
    /**
     * Once set to true it never goes back to false. It is volatile so the unlocked fast-path
     * checks see it without taking the lock.
     */
    private volatile boolean unsubscribed;

    /**
     * Creates an empty {@link CompositeSubscription}.
     */
    public CompositeSubscription() {
        // leave unitialized
    }

    /**
     * Creates a {@link CompositeSubscription} with multiple subscriptions.
     *
     * @param subscriptions the array of subscriptions to start with
     */
    public CompositeSubscription(final i_2... subscriptions) {
        // The set is a HashSet, so passing the same subscription twice keeps only one entry.
        this.subscriptions = new HashSet<>(Arrays.asList(subscriptions));
    }

    @Override
    public boolean a() {
        return unsubscribed;
    }

    @Override
    public void b() {
        // Double-checked locking. The unlocked read skips the lock once closed, and the re-check
        // under the lock lets exactly one caller take the set.
        if (!unsubscribed) {
            Set<i_2> unsubscribeFrom;
            synchronized (this) {
                if (unsubscribed) {
                    return;
                }
                unsubscribed = true;
                // The children are detached under the lock but unsubscribed after releasing it, so
                // their b() never runs while this lock is held.
                unsubscribeFrom = subscriptions;
                subscriptions = null;
            }
            // we will only get here once
            unsubscribeAll(unsubscribeFrom);

        }
    }

    private static void unsubscribeAll(Collection<i_2> unsubscribeFrom) {
        if (unsubscribeFrom == null) {
            return;
        }
        // A child that throws does not stop the rest. Each throwable is collected and all of them
        // are passed on after the loop. es stays null when nothing failed.
        List<Throwable> es = null;
        for (i_2 s : unsubscribeFrom) {
            try {
                s.b();
            } catch (Throwable e) {
                if (es == null) {
                    es = new ArrayList<>();
                }
                es.add(e);
            }
        }
        cn.a_2.c(es);
    }

    /**
     * Adds a new subscription to this {@code CompositeSubscription} if the
     * {@code CompositeSubscription} is not yet unsubscribed. If the
     * {@code CompositeSubscription} <em>is</em> unsubscribed, {@code add} will
     * indicate this by explicitly unsubscribing the new subscription as
     * well.
     *
     * @param s the subscription to add
     */
    public  void add(final i_2 s) {
        // A subscription whose a() already returns true is neither stored nor given b().
        if (s.a()) {
            return;
        }
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        subscriptions = new HashSet<>(4);
                    } else {
                        // Entries whose a() returns true are pruned on every add, so the set does
                        // not keep growing with finished subscriptions.
                        removeUnsubscribed();
                    }
                    subscriptions.add(s);
                    return;
                }
            }
        }
        // call after leaving the synchronized block so we're not holding a lock while executing this
        s.b();
    }

    private void removeUnsubscribed() {
        Collection<i_2> unsubscribeFrom = null;

        for (i_2 s : subscriptions) {
            if (s.a()) {
                if (unsubscribeFrom == null) {
                    unsubscribeFrom = new ArrayList<>(1);
                }
                unsubscribeFrom.add(s);
            }
        }

        if (unsubscribeFrom != null) {
            subscriptions.removeAll(unsubscribeFrom);
        }
    }

    /**
     * Adds multiple subscriptions to this {@code CompositeSubscription}
     * if it's not yet unsubscribed. Otherwise unsubscribes them.
     *
     * @param ss the array of subscriptions to add
     */
    public void addAll(final i_2... ss) {
        if (!unsubscribed) {
            synchronized (this) {
                if (!unsubscribed) {
                    if (subscriptions == null) {
                        // Sized for the incoming array. An empty array still creates an empty set.
                        subscriptions = new HashSet<>(ss.length);
                    } else {
                        removeUnsubscribed();
                    }
                    for (i_2 s : ss) {
                        if (!s.a()) {
                            subscriptions.add(s);
                        }
                    }
                    return;
                }
            }
        }
        // Reached only after closing. Every element gets b(), even one whose a() is already true,
        // unlike in add().
        for (i_2 s : ss) {
            s.b();
        }
    }

    /**
     * Returns {@code true} if this {@code CompositeSubscription} contains any subscriptions, {@code false}
     * otherwise.
     *
     * @return {@code true} if this {@code CompositeSubscription} contains any subscriptions.
     */
    public boolean hasSubscriptions() {
        if (!unsubscribed) {
            synchronized (this) {
                // The flag is re-read under the lock because b() may have run between the outer
                // check and acquiring it.
                return !unsubscribed && subscriptions != null && !subscriptions.isEmpty();
            }
        }
        return false;
    }

    /**
     * Unsubscribes any subscriptions that are currently part of this {@code CompositeSubscription} and remove
     * them from the {@code CompositeSubscription} so that the {@code CompositeSubscription} is empty and able
     * to manage new subscriptions.
     */
    public void clear() {
        if (!unsubscribed) {
            Collection<i_2> unsubscribeFrom;
            synchronized (this) {
                // Unlike b(), clear() leaves unsubscribed false, so subscriptions added later are
                // still kept.
                if (unsubscribed || subscriptions == null) {
                    return;
                }
                unsubscribeFrom = subscriptions;
                subscriptions = null;
            }
            unsubscribeAll(unsubscribeFrom);
        }
    }

    /**
     * Removes a subscription and unsubscribes it.
     *
     * @param subscription the subscription to remove
     */
    public void remove(final i_2 subscription) {
        if (!unsubscribed) {
            boolean unsubscribe;
            synchronized (this) {
                if (unsubscribed || subscriptions == null) {
                    return;
                }
                // Only a subscription actually held in the set gets b(). Removing an unknown one
                // does nothing.
                unsubscribe = subscriptions.remove(subscription);
            }
            if (unsubscribe) {
                // if we removed successfully we then need to call unsubscribe on it (outside of the lock)
                subscription.b();
            }
        }
    }
}
