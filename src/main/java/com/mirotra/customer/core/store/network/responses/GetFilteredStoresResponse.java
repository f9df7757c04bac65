/*
 * Types the store search answer as a PosBaseResponse whose payload is a ListResponse of
 * StoreLessDto rows.
 */
package com.mirotra.customer.core.store.network.responses;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.store.network.dtos.ListResponse;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

public class GetFilteredStoresResponse extends PosBaseResponse<ListResponse<StoreLessDto>> {
}
