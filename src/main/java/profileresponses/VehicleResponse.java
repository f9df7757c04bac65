package profileresponses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.CustomerVehicleDto;

/**
 * The car as saved or removed.
 */
public class VehicleResponse extends PosBaseResponse<CustomerVehicleDto> {
}
