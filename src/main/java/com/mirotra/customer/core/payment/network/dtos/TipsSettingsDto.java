/*
 * Carries a store's tip values with value equality.
 */
package com.mirotra.customer.core.payment.network.dtos;

import com.mirotra.customer.core.order.network.dtos.TipsValueDto;

import java.util.List;
import java.util.Objects;

/** The store's tip options. */
public class TipsSettingsDto {
    public List<TipsValueDto> tipsValue;

    @Override
    public boolean equals(Object o) {
        // Equal when the other object is a TipsSettingsDto, subclasses included, whose list is
        // equal element by element or is also null.
        return o instanceof TipsSettingsDto && Objects.equals(tipsValue, ((TipsSettingsDto) o).tipsValue);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(tipsValue);
    }
}
