package listeners;

import com.mirotra.customer.core.promo.network.dto.PromoLessDto;

/**
 * A tap on a promo. Screens implement it under either name; each name calls the other, so an
 * implementation must override one of them.
 */
public interface PromoClickListener {
    default void onPromoClicked(PromoLessDto promo) {
        onPromoClick(promo);
    }

    default void onPromoClick(PromoLessDto promo) {
        onPromoClicked(promo);
    }
}
