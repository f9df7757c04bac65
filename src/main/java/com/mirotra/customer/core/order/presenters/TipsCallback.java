package com.mirotra.customer.core.order.presenters;

/** The tips row of the order screen, told when the chosen tip no longer applies. */
public interface TipsCallback {
    void clearTips();
}
