package responses;

import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * The answer of Account/GetCustomerInfo.
 */
public class CustomerInfoResponse extends PosBaseResponse<CustomerInfoDto> {
}
