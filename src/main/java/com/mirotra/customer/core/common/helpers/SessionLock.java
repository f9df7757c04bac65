package com.mirotra.customer.core.common.helpers;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's session: it starts at reset() and expires once the auto-lock interval has passed
 * since then. A session that never started counts as expired. Listeners hear starts and ends.
 */
public class SessionLock {
    public interface Listener {
        void onSessionStarted();

        void onSessionEnded();
    }

    private static SessionLock instance;
    private final List<Listener> listeners = new ArrayList<>();
    private long startedAt;
    private boolean active;

    public SessionLock(Context context) {
        instance = this;
    }

    public static SessionLock getInstance() {
        return instance;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /**
     * With endSession, an expired session is also ended and the listeners hear it.
     */
    public synchronized boolean isExpired(boolean endSession) {
        boolean expired = !active || System.currentTimeMillis() - startedAt >= AppLockHelper.autoLockInMs;
        if (expired && active && endSession) {
            active = false;
            for (Listener listener : listeners) {
                listener.onSessionEnded();
            }
        }
        return expired;
    }

    /**
     * Marks user activity now; starts a new session when none is running.
     */
    public synchronized void reset() {
        startedAt = System.currentTimeMillis();
        if (!active) {
            active = true;
            for (Listener listener : listeners) {
                listener.onSessionStarted();
            }
        }
    }
}
