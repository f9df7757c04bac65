package com.mirotra.customer.core.order.injection;

public interface OrderActivityPresenterProvider {
}
