package responses;

import com.mirotra.customer.core.auth.network.dto.AuthDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * An answer that logs the customer in: the new tokens.
 */
public class AuthResponse extends PosBaseResponse<AuthDto> {
}
