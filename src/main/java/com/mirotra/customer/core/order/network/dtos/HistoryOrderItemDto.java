/*
 * One line of a placed order for the history screen. Its modifier details are split into common
 * and related lists, each entry carrying its own name, quantity and price.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.mirotra.customer.core.common.network.UnitsOfMeasure;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.math.BigDecimal;
import java.util.List;

/** A line of a placed order as the history shows it. */
public class HistoryOrderItemDto {
    public String orderItemId;
    public String menuItemId;
    public String name;
    public String note;
    /**
     * Named qty here, unlike quantity in OrderItem.
     */
    public Integer qty;
    public BigDecimal price;
    public BigDecimal weight;
    public UnitsOfMeasure uom;
    public ImageDto image;
    public List<CommonModifiersInfoDto> commonModifiersInfo;
    public List<RelatedModifiersInfoDto> relatedModifiersInfo;
}
