/*
 * Fixes PromoAdapterBase to PromoDetailsDto items; binding, diffing and the retry footer all come
 * from the base.
 */
package com.mirotra.customer.core.promo.adapters;

import com.mirotra.customer.core.common.adapters.OnItemSelectedListener;
import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;

/**
 * Paged list of the customer's personal promos.
 */
public class PersonalPromoListAdapter extends PromoAdapterBase<PromoDetailsDto> {

    public PersonalPromoListAdapter(OnItemSelectedListener listener) {
        super(listener);
    }
}
