package com.mirotra.customer.core.order.network.dtos;

import java.util.Date;

/** A table booked on a floor plan for a time range. */
public class ReservationDto {
    public String planId;
    public String tableId;
    public Date from;
    public Date to;
}
