/*
 * setFloorplan replaces all buttons with one per table, in list order, so child i stays paired
 * with plan.tables[i]. onMeasure and onLayout rely on that pairing to size and place each button,
 * scaling plan units by the view width over plan.width. setSelectedTableId finds buttons by the
 * table id kept as their tag.
 */
package com.mirotra.customer.core.common.views.floorplan;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.mirotra.customer.core.common.misc.OrderHost;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.network.dtos.TableDto;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;

import java.util.List;

/** Draws a floor plan's tables as TableButtons, scaled to the view's width; booked tables are disabled. */
public class FloorplanView extends FrameLayout {
    private FloorPlanDto plan;
    private boolean showTableNumbers = true;

    public FloorplanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFloorplan(FloorPlanDto plan, OrderHost host, List<ReservationDto> reservations) {
        this.plan = plan;
        removeAllViews();
        // A null plan or a null table list leaves no buttons.
        if (plan == null || plan.tables == null) {
            return;
        }
        for (TableDto table : plan.tables) {
            TableButton button = new TableButton(getContext());
            button.setTable(table, host);
            button.setShowText(showTableNumbers);
            // setSelectedTableId uses this tag to find the button later.
            button.setTag(table.tableId);
            if (reservations != null) {
                for (ReservationDto reservation : reservations) {
                    // Any reservation on this table disables its button; a table without an id is
                    // never disabled.
                    if (table.tableId != null && table.tableId.equals(reservation.tableId)) {
                        button.setEnabled(false);
                    }
                }
            }
            addView(button);
        }
        requestLayout();
    }

    /** Whether the tables show their numbers; applies to the next setFloorplan. */
    public void setShowTableNumbers(boolean show) {
        showTableNumbers = show;
    }

    public void setSelectedTableId(String tableId) {
        for (int i = 0; i < getChildCount(); i++) {
            // Selects only the matching button and clears the rest; a null id clears all of them.
            getChildAt(i).setSelected(tableId != null && tableId.equals(getChildAt(i).getTag()));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a 1000px-wide view and a plan 500 wide give scale 2, so a 40 by 30 table is
        // measured at 80 by 60px. Without a positive plan width, the scale is 1.
        float scale = plan != null && plan.width > 0 ? width / plan.width : 1f;
        for (int i = 0; i < getChildCount(); i++) {
            TableDto table = plan.tables.get(i);
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec((int) (table.width * scale), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec((int) (table.height * scale), MeasureSpec.EXACTLY));
        }
        // The height follows the plan at the same scale; with no plan it is 0.
        setMeasuredDimension(width, plan != null ? (int) (plan.height * scale) : 0);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        float scale = plan != null && plan.width > 0 ? (r - l) / plan.width : 1f;
        for (int i = 0; i < getChildCount(); i++) {
            TableDto table = plan.tables.get(i);
            // Uses the same scale as onMeasure: at scale 2, a table at (30, 10) is placed at (60,
            // 20).
            int x = (int) (table.x * scale), y = (int) (table.y * scale);
            getChildAt(i).layout(x, y, x + getChildAt(i).getMeasuredWidth(), y + getChildAt(i).getMeasuredHeight());
        }
    }
}
