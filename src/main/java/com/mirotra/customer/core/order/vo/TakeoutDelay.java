package com.mirotra.customer.core.order.vo;

public enum TakeoutDelay {
    ;
}
