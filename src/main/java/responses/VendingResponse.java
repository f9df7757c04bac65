package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

/** The store that a vending fridge belongs to. */
public class VendingResponse extends PosBaseResponse<StoreFullDto> {
}
