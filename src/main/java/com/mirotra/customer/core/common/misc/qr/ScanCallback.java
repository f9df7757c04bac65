package com.mirotra.customer.core.common.misc.qr;

/**
 * A scanner that a screen opens.
 */
public interface ScanCallback {
    void show();

    /** Opens the scanner (the name the screens call). */
    default void start() {
        show();
    }
}
