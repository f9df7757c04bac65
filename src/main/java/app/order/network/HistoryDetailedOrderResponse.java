/*
 * Response type that binds the shared base response body to a detailed history order.
 */
package app.order.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.HistoryDetailedOrderDto;

public class HistoryDetailedOrderResponse extends PosBaseResponse<HistoryDetailedOrderDto> {
}
