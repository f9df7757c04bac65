/*
 * Builds the store list's filter rows in this order: a service-type header, one row per service
 * type checked from the query's current filter, the distance slider, and the open-now switch when
 * the feature flag is on. containsFilter toggles a row's condition in the query. PromoFilterSource
 * reuses these rows and drops the slider and switch types.
 */
package tf;

import com.mirotra.customer.core.browse.adapters.BrowseFilterAdapter;
import com.mirotra.customer.core.browse.adapters.BrowseFilterAdapter.FilterViewType;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.yumasoft.ypos.sushiwhite.customer.R;

import app.config.AppConfig;
import filters.FilterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The store list filters: one service type, the distance limit and, where the app offers it,
 * open stores only.
 */
public class StoreFilterSource implements BrowseFilterAdapter.FilterProvider {
    /**
     * The order here sets the order of the rows.
     */
    private static final OrderDto.OrderType[] SERVICE_TYPES = {
            OrderDto.OrderType.DINE_IN, OrderDto.OrderType.TAKE_OUT, OrderDto.OrderType.DELIVERY};

    @Override
    public List<FilterItem> listFilters(StoreQuery store) {
        List<FilterItem> items = new ArrayList<>();
        items.add(new FilterItem(FilterViewType.HEADER, R.string.store_filter_selector_service_types, null, false, null));
        // This is null when no service type is chosen, and then no row is checked.
        PosFilter chosen = store.getFilter(StoreFilterSelector.SERVICE_TYPES);
        for (OrderDto.OrderType type : SERVICE_TYPES) {
            FilterCondition condition = new FilterCondition(type.filterValue, StoreFilterSelector.SERVICE_TYPES.selectorValue,
                    PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND);
            // A row is checked when the chosen filter's condition holds that type's filterValue.
            items.add(new FilterItem(FilterViewType.ROW, type.nameRes, condition, chosen != null && chosen.getCondition().hasValue(type.filterValue), null));
        }
        items.add(new FilterItem(FilterViewType.SLIDER, R.string.store_filter_selector_distance, null, false, null));
        // A null or false flag leaves the switch out.
        if (Boolean.TRUE.equals(AppConfig.IS_FEATURE_ENABLED)) {
            // The switch starts on when the preference has never been stored.
            items.add(new FilterItem(FilterViewType.SWITCH, R.string.store_open, null, SharedPrefsHelper.getBooleanPref("show_open_now", true), null));
        }
        return items;
    }

    /**
     * Turns the item's condition on or off in the query; false for items without a condition.
     */
    @Override
    public boolean containsFilter(StoreQuery store, FilterItem item) {
        // Only service-type rows carry a condition, so headers, the slider and the switch report
        // false.
        if (item.condition == null) {
            return false;
        }
        PosFilter current = store.getFilter(StoreFilterSelector.SERVICE_TYPES);
        // The row's value is compared as a string. For example, with DELIVERY chosen, tapping
        // DELIVERY removes the filter by its selector, while tapping TAKE_OUT adds its condition.
        if (current != null && current.getCondition().hasValue(String.valueOf(item.condition.value))) {
            store.removeFilter(item.condition.selector);
        } else {
            store.addFilter(item.condition);
        }
        // True for every row with a condition, whether it was added or removed.
        return true;
    }
}
