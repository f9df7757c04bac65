package promo;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;

/**
 * The answer of Promo/Get.
 */
public class PromoDetailsResponse extends PosBaseResponse<PromoDetailsDto> {
}
