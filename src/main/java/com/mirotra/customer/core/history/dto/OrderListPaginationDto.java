package com.mirotra.customer.core.history.dto;

import com.mirotra.customer.core.order.network.dtos.OrderDto;

import java.util.List;

/**
 * One page of the customer's order history, newest first.
 */
public class OrderListPaginationDto {
    public List<OrderDto> results;
    public Integer count;
}
