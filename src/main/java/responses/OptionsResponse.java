package responses;

import com.mirotra.customer.core.auth.network.dto.ConfirmationOptionsResponseDto;
import com.mirotra.customer.core.base.network.PosBaseResponse;

/**
 * The ways a contact can be confirmed.
 */
public class OptionsResponse extends PosBaseResponse<ConfirmationOptionsResponseDto> {
}
