package com.mirotra.customer.core.order.model;

public class OrderService {
}
