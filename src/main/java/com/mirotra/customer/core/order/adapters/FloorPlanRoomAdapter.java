/*
 * Lists floor plans as cards, each with its name, a table count and a FloorplanView drawing the
 * plan. Each drawing includes the reservations stored under that plan's planId and highlights one
 * selected table. Tapping a card passes its FloorPlanDto to the AddressSelectListener, if one is
 * set. The plan list, reservation map and selected id are fixed at construction.
 */
package com.mirotra.customer.core.order.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.common.adapters.BaseViewHolder;
import com.mirotra.customer.core.common.network.dtos.FloorPlanDto;
import com.mirotra.customer.core.common.views.floorplan.FloorplanView;
import com.mirotra.customer.core.order.network.dtos.ReservationDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import listeners.AddressSelectListener;

import java.util.List;
import java.util.Map;

public class FloorPlanRoomAdapter extends RecyclerView.Adapter<FloorPlanRoomAdapter.FloorPlanViewHolder> {

    private final Context context;
    private final List<FloorPlanDto> floorPlans;
    /**
     * Keyed by FloorPlanDto.planId; when the whole map is null, no plan shows reservations.
     */
    private final Map<String, List<ReservationDto>> reservationsByPlan;
    private AddressSelectListener listener;
    /**
     * The same id is applied to every card, so the highlight shows only on the plan that contains
     * that table.
     */
    private final String selectedTableId;

    static class FloorPlanViewHolder extends BaseViewHolder {
        FloorplanView floorplanView;
        TextView nameView;
        TextView tablesView;

        FloorPlanViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void findViews() {
            floorplanView = findView(R.id.floorplan);
            nameView = findView(R.id.floorplan_name);
            tablesView = findView(R.id.floorplan_tables);
        }
    }

    public void bindItem(final FloorPlanViewHolder holder, int position) {
        final FloorPlanDto item = floorPlans.get(position);

        holder.nameView.setText(item.name);

        // A plan with a null table list shows 0; a plan with 3 tables formats the template with 3.
        holder.tablesView.setText(context.getString(R.string.total_tables_number_template, item.tables != null ? item.tables.size() : 0));
        holder.floorplanView.setShowTableNumbers(false);
        // The lookup returns null for a planId missing from the map, so that plan is drawn without
        // reservations.
        holder.floorplanView.setFloorplan(item, null, reservationsByPlan != null ? reservationsByPlan.get(item.planId) : null);
        holder.floorplanView.setSelectedTableId(selectedTableId);

        // The click handler reads the listener field at tap time, so a setListener call made after
        // binding still takes effect.
        holder.itemView.setOnClickListener(view -> onFloorPlanClick(item, view));
    }

    private void onFloorPlanClick(FloorPlanDto item, View view) {
        // Taps are ignored while no listener is set.
        if(listener != null) {
            listener.onSelected(item);
        }
    }

    public FloorPlanRoomAdapter(Context context, List<FloorPlanDto> floorPlans, String selectedTableId, Map<String, List<ReservationDto>> reservationsByPlan) {
        this.context = context;
        this.floorPlans = floorPlans;
        this.selectedTableId = selectedTableId;
        this.reservationsByPlan = reservationsByPlan;
    }

    @Override
    public FloorPlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        View itemView = LayoutInflater.from(context).inflate(R.layout.order_li_floorplan, parent, false);
        return new FloorPlanViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FloorPlanViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // floorPlans must be non-null, since its size is read directly.
        return floorPlans.size();
    }

    public void setListener(AddressSelectListener listener) {
        this.listener = listener;
    }
}
