package profileresponses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

/**
 * The uploaded avatar's image.
 */
public class AvatarUploadResponse extends PosBaseResponse<ImageDto> {
}
