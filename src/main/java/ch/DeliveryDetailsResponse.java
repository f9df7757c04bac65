package ch;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.order.network.dtos.OrderDeliveryDetailDto;

/** The delivery of an order (courier, start and end) as Orders/GetOrderDeliveryDetails returns it. */
public class DeliveryDetailsResponse extends PosBaseResponse<OrderDeliveryDetailDto> {
}
