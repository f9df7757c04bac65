package com.mirotra.customer.core.common.misc;

import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.common.views.floorplan.TableButton;

/**
 * The screen of an order that hears which table of the floor plan was tapped.
 */
public interface OrderHost {
    void onTableClick(TableButton button, TableDto table);
}
