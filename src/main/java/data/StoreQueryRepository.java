package data;

import android.text.TextUtils;

import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.entity.ListStoreFilter;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;

import reactive.ApiObservable;

/**
 * The store search query shared by the store list, the maps and the pickers, kept across
 * launches. Readers get the same query object and may add to it.
 */
public class StoreQueryRepository {
    private static final String KEY = "store_query";

    private StoreQuery query;
    private final mn.b_2<StoreQuery> changes = mn.b_2.a0();

    private synchronized StoreQuery current() {
        if (query == null) {
            String json = SharedPrefsHelper.getStringPref(KEY, null);
            query = TextUtils.isEmpty(json) ? new ListStoreFilter() : JsonUtils.getGson().fromJson(json, ListStoreFilter.class);
            changes.onNext(query);
        }
        return query;
    }

    private void changed() {
        SharedPrefsHelper.putStringPref(KEY, JsonUtils.getGson().toJson(current()));
        changes.onNext(current());
    }

    /**
     * The current query, once.
     */
    public zm.b_2<StoreQuery> getStoreQuery() {
        return zm.b_2.f(() -> zm.b_2.x(current()));
    }

    @SuppressWarnings("unchecked")
    public ApiObservable<StoreQuery> getQuery() {
        return getStoreQuery();
    }

    /**
     * The current query, then the query after each change.
     */
    public zm.b_2<StoreQuery> observeStoreQuery() {
        current();
        return changes;
    }

    public synchronized void setQuery(StoreQuery newQuery) {
        query = newQuery != null ? newQuery : new ListStoreFilter();
        changed();
    }

    /** Drops the saved query's filters (the location stays) and tells its observers. */
    public void reset() {
        current().clearFilters();
        changed();
    }

    public void setLocation(PosLocation location) {
        current().setLocation(location);
        changed();
    }

    /**
     * Searches stores by name; an empty term drops the name condition.
     */
    /** The location the customer picked on the map becomes the search's location. */
    public void saveLocation(PosLocation location) {
        setLocation(location);
    }

    public void setSearchTerm(String term) {
        if (TextUtils.isEmpty(term) || "null".equals(term)) {
            current().removeFilter(StoreFilterSelector.NAME.selectorValue);
        } else {
            current().addFilter(new FilterCondition(term, StoreFilterSelector.NAME.selectorValue, PosFilter.FilterMethod.CONTAINS, PosFilter.FilterRelation.AND));
        }
        changed();
    }
}
