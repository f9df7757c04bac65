package com.mirotra.customer.core.common.misc.qr;

/**
 * A scanner that can be opened: show() opens it, start() is the same under the controller's name.
 */
public interface ScanCallback {
    void show();

    default void start() {
        show();
    }
}
