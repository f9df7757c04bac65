package responses;

import api.ApiResponse;
import com.mirotra.customer.core.auth.network.dto.ValueWrapperDto;

/**
 * An answer whose result is one value ({"result": {"value": ...}}), e.g. Profile/GetPoints.
 */
public class ValueResponse<T> extends ApiResponse<ValueWrapperDto<T>> {
}
