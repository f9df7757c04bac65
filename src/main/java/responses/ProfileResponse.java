package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.profile.network.dtos.ProfileDto;

/**
 * The answer of Profile/Get: the customer's profile.
 */
public class ProfileResponse extends PosBaseResponse<ProfileDto> {
}
