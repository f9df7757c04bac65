package filters;

import com.mirotra.customer.core.store.entity.StoreQuery;

/**
 * The promo list filter; it filters like a store query.
 */
public class PromoFilter extends StoreQuery {
}
