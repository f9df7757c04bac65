package gifts;

import com.mirotra.customer.core.order.network.dtos.AvailableGiftsResponseDto;
import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;

/** Receives each gift item with its promo (AvailableGiftsResponseDto.forEachGiftItem). */
public interface ItemOptions {
    void attach(AvailableGiftItemResponseDto item, AvailableGiftsResponseDto promo);
}
