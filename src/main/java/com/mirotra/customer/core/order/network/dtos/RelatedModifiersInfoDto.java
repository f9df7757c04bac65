/*
 * A related modifier on a placed order's line, with its price.
 */
package com.mirotra.customer.core.order.network.dtos;

import java.math.BigDecimal;

public class RelatedModifiersInfoDto {
    public String modifierId;
    public String name;
    public Integer qty;
    public BigDecimal price;
}
