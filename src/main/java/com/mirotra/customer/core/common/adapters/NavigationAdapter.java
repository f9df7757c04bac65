/*
 * Builds the drawer's rows from the AppSection list that TabsProvider returns. setMenuOptions
 * replaces that list and redraws every row, and each row is a plain TextView made in code. A tap
 * hands the bound section to the activity.
 */
package com.mirotra.customer.core.common.adapters;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.store.network.dtos.RegionDto;

import java.util.ArrayList;
import java.util.List;

import app.navigation.TabsProvider;

/**
 * The drawer's entries: the sections that TabsProvider builds for the tenant's options. A tap
 * opens the section in the activity.
 */
public class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.Holder> {
    /**
     * Package-private so NavigationAdapterMembersInjector can set it; setMenuOptions reads it and
     * needs it set first.
     */
    TabsProvider tabsProvider;
    private final BaseNavDrawerActivity activity;
    private final boolean cartEnabled;
    private final boolean regionsEnabled;
    private final boolean showBrands;
    private List<AppSection> sections = new ArrayList<>();

    public NavigationAdapter(BaseNavDrawerActivity activity, boolean cartEnabled, boolean regionsEnabled, boolean showBrands) {
        this.activity = activity;
        this.cartEnabled = cartEnabled;
        this.regionsEnabled = regionsEnabled;
        this.showBrands = showBrands;
        Application.getComponent().injectNavigationAdapter(this);
    }

    /**
     * Rebuilds the entries; the menu is offered when the tenant has delivery or pickup.
     */
    public void setMenuOptions(boolean showWineMenu, boolean showDelivery, boolean showWineByMe, RegionDto region, boolean showPickup) {
        // The region entry appears when regions are on or a region is given. The menu flag is true
        // with either delivery or pickup, for example no delivery but pickup still gives true.
        sections = tabsProvider.buildTabs(showDelivery || showPickup, true, cartEnabled,
                regionsEnabled || region != null, showBrands, region, AppSettings.isShowNews(), AppSettings.isShowHomeScreen());
        // The whole list is replaced, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored because every row is the same TextView: 16dp padding, 16sp text
        // and full width, so the whole row can be tapped.
        TextView view = new TextView(parent.getContext());
        int padding = ResourceUtils.dpToPx(16);
        view.setPadding(padding, padding, padding, padding);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        AppSection section = sections.get(position);
        // overriddenText wins over the title resource when it is set.
        holder.text.setText(section.overriddenText != null ? section.overriddenText : activity.getString(section.titleRes));
        // The listener is set again on each bind because holders are reused and must point at the
        // section now at this position.
        holder.text.setOnClickListener(v -> activity.onDrawerItemSelected(section, true));
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView text;

        Holder(TextView text) {
            super(text);
            this.text = text;
        }
    }
}
