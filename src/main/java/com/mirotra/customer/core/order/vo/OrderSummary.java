package com.mirotra.customer.core.order.vo;

/** What the checkout screen receives: a fresh order (OrderVo) or a placed one (ShortHistoryOrderVo). */
public interface OrderSummary {
}
