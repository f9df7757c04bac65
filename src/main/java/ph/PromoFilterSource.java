package ph;

import com.mirotra.customer.core.browse.adapters.BrowseFilterAdapter.FilterViewType;
import com.mirotra.customer.core.store.entity.StoreQuery;

import java.util.List;

import filters.FilterItem;
import tf.StoreFilterSource;

/**
 * The promo list filters: the service types of the store filters, without the store distance and
 * opening switch.
 */
public class PromoFilterSource extends StoreFilterSource {
    @Override
    public List<FilterItem> listFilters(StoreQuery query) {
        List<FilterItem> items = super.listFilters(query);
        items.removeIf(item -> item.viewType == FilterViewType.SLIDER || item.viewType == FilterViewType.SWITCH);
        return items;
    }
}
