/*
 * Values are copied out of the StoreQuery once, in the constructor, so later additions, removals
 * or changes in the query don't reach an existing request.
 */
package com.mirotra.customer.core.store.network.dtos;

import com.mirotra.customer.core.store.entity.StoreQuery;

import java.util.List;

/**
 * A page of the store search: the query's conditions, sorting and location, skip and take.
 */
public class GetStoresRequestDto {
    public List<FilterCondition> filters;
    public List<PosSortDto> sortFilters;
    public Double latitude;
    public Double longitude;
    public Long maxDistance;
    public Boolean openNow;
    public int skip;
    public int take;

    public GetStoresRequestDto(StoreQuery query, int skip, int take) {
        // Filters include the tenant and region conditions that getFilters appends.
        this.filters = query.getFilters();
        this.sortFilters = query.getSortFilters();
        // Latitude and longitude stay null when no location with coordinates is set.
        if (query.getLocation() != null && query.getLocation().hasCoordinates()) {
            this.latitude = query.getLocation().getLatitude();
            this.longitude = query.getLocation().getLongitude();
        }
        this.maxDistance = query.getMaxDistance();
        this.openNow = query.getOpenNow();
        this.skip = skip;
        // The query's take caps the page size: take 20 with a query take of 5 asks for 5.
        this.take = query.getTake() != null ? Math.min(take, query.getTake()) : take;
    }
}
