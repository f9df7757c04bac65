/*
 * Builds the JSON body for the filtered-promo request from a StoreQuery: location, maximum
 * distance, sort order and filter conditions, plus paging, store id and region id when the longer
 * constructor is used. The query-only constructor also appends a region condition when settings
 * hold a region, and a partner condition when AppConfig.PARTNER_ID is non-empty, both with EQUALS
 * and AND. Gson writes each field under the name in its SerializedName annotation.
 */
package com.mirotra.customer.core.promo.network.dto;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;

import app.config.AppConfig;

import java.util.List;

public class GetFilteredPromoRequestDto {

    @SerializedName("filters")
    List<? extends PosFilter> filters;

    @SerializedName("latitude")
    public Double latitude;
    @SerializedName("longitude")
    public Double longitude;
    @SerializedName("maxDistance")
    public Long maxDistance;
    @SerializedName("sortFilters")
    public List<PosSortDto> sortFilters;
    /**
     * JSON names differ from field names here: includeTotal is sent as count, offset as skip and
     * count as take. includeTotal is a primitive, so it is false after the query-only constructor,
     * while offset and count stay null, and Gson leaves null fields out by default.
     */
    @SerializedName("count")
    public boolean includeTotal;
    @SerializedName("skip")
    public Integer offset;
    @SerializedName("take")
    public Integer count;

    @SerializedName("storeId")
    public String storeId;
    @SerializedName("regionId")
    public String regionId;

    public GetFilteredPromoRequestDto(StoreQuery query) {
        // Latitude and longitude both stay null when the query has no location.
        this.latitude = query.getLocation() != null ? query.getLocation().getLatitude() : null;
        this.longitude = query.getLocation() != null ? query.getLocation().getLongitude() : null;
        this.maxDistance = query.getMaxDistance();
        // The region and partner conditions are added to the list that query.getFilters returns,
        // and that same list becomes the filters field.
        List<FilterCondition> filters = query.getFilters();
        if (Application.getComponent().getSettings().hasRegion()) {
            filters.add(new FilterCondition(Application.getComponent().getSettings().getRegionId(), StoreFilterSelector.REGION_ID.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        if (!TextUtils.isEmpty(AppConfig.PARTNER_ID)) {
            filters.add(new FilterCondition(AppConfig.PARTNER_ID, StoreFilterSelector.PARTNER_ID.selectorValue, PosFilter.FilterMethod.EQUALS, PosFilter.FilterRelation.AND));
        }
        this.filters = filters;
        this.sortFilters = query.getSortFilters();
    }

    public GetFilteredPromoRequestDto(StoreQuery query, int offset, int count, boolean includeTotal, String storeId, String regionId) {
        // Runs the query-only constructor first, so location, filters and sort order are set
        // before the paging and id fields.
        this(query);
        this.offset = offset;
        this.count = count;
        this.includeTotal = includeTotal;
        this.storeId = storeId;
        this.regionId = regionId;
    }

}
