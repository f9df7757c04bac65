/*
 * Forwards the plan and the selection to its first child and stores nothing itself.
 */
package com.mirotra.customer.core.common.views.floorplan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mirotra.customer.core.common.misc.OrderHost;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;

import java.util.List;

/** Holds the FloorplanView of the table screen and hands the plan on to it. */
public class FloorplanParentView extends FrameLayout {

    public FloorplanParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The first child must be a FloorplanView placed in the layout. Any other child fails the
     * cast, and with no child the call on null throws.
     */
    private FloorplanView plan() {
        return (FloorplanView) getChildAt(0);
    }

    public void setFloorplan(FloorPlanDto plan, OrderHost host, List<ReservationDto> reservations) {
        plan().setFloorplan(plan, host, reservations);
    }

    public void setSelectedTableId(String tableId) {
        plan().setSelectedTableId(tableId);
    }
}
