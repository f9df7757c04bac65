package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.ProfileAddressDto;

/**
 * The address as saved by Profile/AddAddress or UpdateAddress.
 */
public class AddressResponse extends PosBaseResponse<ProfileAddressDto> {
}
