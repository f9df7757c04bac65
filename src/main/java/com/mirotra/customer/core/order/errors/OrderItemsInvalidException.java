/*
 * Signals that an order holds invalid items, keeping their strings for the caller and passing the
 * items-unavailable title and details resources to PosException.
 */
package com.mirotra.customer.core.order.errors;

import com.mirotra.customer.core.base.errors.PosException;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

public class OrderItemsInvalidException extends PosException {

    public final List<String> invalidItems;

    public OrderItemsInvalidException(List<String> invalidItems){
        super(R.string.items_unavailable_title, R.string.items_unavailable_details);

        this.invalidItems = invalidItems;
    }
}
