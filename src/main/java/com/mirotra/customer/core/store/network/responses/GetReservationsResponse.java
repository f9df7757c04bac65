/*
 * An answer envelope whose payload, Inner, carries a list of ReservationDto entries.
 */
package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;

import java.util.List;

public class GetReservationsResponse extends PosBaseResponse<GetReservationsResponse.Inner> {
    public static class Inner {
        public List<ReservationDto> reservations;
    }
}
