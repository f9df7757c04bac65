package responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * The answer of Account/Logout.
 */
public class LogoutResponse extends PosBaseResponse<Object> {
}
