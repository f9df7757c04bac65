package com.mirotra.customer.core.store.entity;

import com.mirotra.customer.core.common.helpers.DistanceFormatter;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * What to search for: filter conditions (at most one per selector), sorting, the customer's
 * location and the distance limit. Kept as JSON between screens. Distance limits set from the
 * filter screen are in km or miles by locale; 250 and more means no limit.
 */
public abstract class StoreQuery {
    private static final int UNLIMITED = 250;
    /** Selectors that the search box, the favorites button and the map set, not the filter screen. */
    private static final List<String> OWN_SELECTORS = Arrays.asList(StoreFilterSelector.NAME.selectorValue,
            StoreFilterSelector.FAVORITE.selectorValue, StoreFilterSelector.POLYLINE.selectorValue,
            StoreFilterSelector.TENANT_ALIAS.selectorValue, StoreFilterSelector.TENANT_ID.selectorValue,
            StoreFilterSelector.REGION_ID.selectorValue);

    protected List<FilterCondition> filters = new ArrayList<>();
    protected List<PosSortDto> sortFilters = new ArrayList<>();
    protected PosLocation location;
    /** Meters; null for no limit. */
    protected Long maxDistance;
    protected Integer take;
    protected Boolean openNow;
    protected String tenantId;
    protected String regionId;

    public void addFilter(FilterCondition condition) {
        removeFilter(condition.selector);
        filters.add(condition);
    }

    /**
     * Adds a condition that only asks for the selector's field to be present.
     */
    public void addSelector(String selector) {
        addFilter(new FilterCondition(selector, PosFilter.FilterMethod.EXISTS, PosFilter.FilterRelation.AND));
    }

    public void removeFilter(String selector) {
        filters.removeIf(c -> c.selector != null && c.selector.equals(selector));
    }

    public PosFilter getFilter(StoreFilterSelector selector) {
        for (FilterCondition condition : filters) {
            if (selector.selectorValue.equals(condition.selector)) {
                return condition;
            }
        }
        return null;
    }

    /**
     * A new list: the conditions plus the tenant and region the query is limited to.
     */
    public List<FilterCondition> getFilters() {
        List<FilterCondition> result = new ArrayList<>(filters);
        if (tenantId != null) {
            result.add(new FilterCondition(tenantId, StoreFilterSelector.TENANT_ID.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        if (regionId != null) {
            result.add(new FilterCondition(regionId, StoreFilterSelector.REGION_ID.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        return result;
    }

    /**
     * Conditions chosen on the filter screen, plus one for a distance limit.
     */
    public int getFilterCount() {
        int count = maxDistance != null ? 1 : 0;
        for (FilterCondition condition : filters) {
            if (!OWN_SELECTORS.contains(condition.selector)) {
                count++;
            }
        }
        return count;
    }

    public void clearFilters() {
        filters.removeIf(c -> !OWN_SELECTORS.contains(c.selector));
        maxDistance = null;
        openNow = null;
    }

    public List<PosSortDto> getSortFilters() {
        return new ArrayList<>(sortFilters);
    }

    public void addSort(PosSortDto sort) {
        sortFilters.removeIf(s -> s.selector != null && s.selector.equals(sort.selector));
        sortFilters.add(sort);
    }

    public PosLocation getLocation() {
        return location;
    }

    public void setLocation(PosLocation location) {
        this.location = location;
    }

    public Long getMaxDistance() {
        return maxDistance;
    }

    public void setDistance(int meters) {
        maxDistance = (long) meters;
    }

    public boolean isDistanceUnlimited() {
        return maxDistance == null;
    }

    private static int unitMeters() {
        return DistanceFormatter.isMetricLocale() ? 1000 : 1609;
    }

    public int getDistanceLimit() {
        return maxDistance == null ? UNLIMITED : (int) (maxDistance / unitMeters());
    }

    public void setDistanceLimit(int limit) {
        maxDistance = limit >= UNLIMITED ? null : (long) limit * unitMeters();
    }

    public Integer getTake() {
        return take;
    }

    public void setTake(int take) {
        this.take = take;
    }

    public Boolean getOpenNow() {
        return openNow;
    }

    public void setOpenNow(boolean openNow) {
        this.openNow = openNow;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    /** Limits the stores to a scope (the chosen region); null for all. */
    public void setScope(String regionId) {
        setRegionId(regionId);
    }

    /**
     * Stores near the customer come first unless another order was asked for.
     */
    public void applyDefaults() {
        if (location != null && location.hasCoordinates() && sortFilters.isEmpty()) {
            addSort(new PosSortDto(StoreFilterSelector.DISTANCE.selectorValue, false));
        }
    }

    public void prepare() {
        applyDefaults();
    }

    /**
     * Forgets the map area and the search text, so the query covers all stores again.
     */
    public void refresh() {
        removeFilter(StoreFilterSelector.POLYLINE.selectorValue);
        removeFilter(StoreFilterSelector.NAME.selectorValue);
    }
}
