package api;

import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * An API answer whose result is a T.
 */
public class ApiResponse<T> extends PosBaseResponse<T> {
}
