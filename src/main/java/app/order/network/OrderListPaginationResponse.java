/*
 * Response type that binds the shared base response body to one page of order list data.
 */
package app.order.network;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.history.dto.OrderListPaginationDto;

public class OrderListPaginationResponse extends PosBaseResponse<OrderListPaginationDto> {
}
