package com.mirotra.customer.core.order.network.dtos;

import java.util.Date;

/** Body of the reservations query: store, floor plan and the time range. */
public class ReservationRequestDto {
    public String storeId;
    public String planId;
    public Date from;
    public Date to;

    public ReservationRequestDto(String storeId, String planId, Date from, Date to) {
        this.storeId = storeId;
        this.planId = planId;
        this.from = from;
        this.to = to;
    }
}
