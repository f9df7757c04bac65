package com.mirotra.customer.core.common.helpers;

/**
 * Counts of the app's HTTP requests (started, finished, failed) and their total time, logged as
 * requests end.
 */
public final class RequestMetrics {
    private static final RequestMetrics instance = new RequestMetrics();
    private int started;
    private int finished;
    private int failed;
    private long totalMs;

    public static RequestMetrics getInstance() {
        return instance;
    }

    public synchronized void begin() {
        started++;
    }

    public synchronized void record(long tookMs) {
        finished++;
        totalMs += tookMs;
        Logger.debug("RequestMetrics", finished + "/" + started + " requests, average " + totalMs / finished + " ms");
    }

    public synchronized void recordError(Throwable error) {
        failed++;
        Logger.debug("RequestMetrics", failed + " failed requests, last: " + error);
    }
}
