package com.mirotra.customer.core.order.vo;

/** Pick-up delays offered instead of "as soon as possible"; mode 1 entries are listed. */
public enum TakeoutDelay {
    IN_15_MINUTES(1, 15),
    IN_30_MINUTES(1, 30),
    IN_45_MINUTES(1, 45),
    IN_60_MINUTES(1, 60);

    private final int mode;
    private final int minutes;

    TakeoutDelay(int mode, int minutes) {
        this.mode = mode;
        this.minutes = minutes;
    }

    public int getMode() {
        return mode;
    }

    public long getDelayAmountMs() {
        return minutes * 60_000L;
    }
}
