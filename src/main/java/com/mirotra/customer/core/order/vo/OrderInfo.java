package com.mirotra.customer.core.order.vo;

public interface OrderInfo {
}
