package com.mirotra.customer.core.order.presenters;

public interface TipsCallback {
}
