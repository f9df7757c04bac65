/*
 * Gson body for the filtered-messages call, mapping the Java field names onto the server's skip,
 * take and count keys.
 */
package com.mirotra.customer.core.messages.network.dto;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;

import java.util.Collections;
import java.util.List;

/**
 * A page of messages: skip and take page the list, count asks for the total.
 */
public class GetMessagesRequestDto {
    @SerializedName("skip")
    public int offset;
    @SerializedName("take")
    public int count;
    /**
     * The JSON key count is this boolean; the Java field named count is sent as take.
     */
    @SerializedName("count")
    public boolean includeTotal;
    @SerializedName("sortFilters")
    public List<PosSortDto> sortFilters;
    @SerializedName("filters")
    public List<FilterCondition> filters;

    public GetMessagesRequestDto(int offset, int count, boolean includeTotal, PosSortDto sort, List<FilterCondition> filters) {
        this.offset = offset;
        this.count = count;
        this.includeTotal = includeTotal;
        // One sort comes in and is wrapped in an immutable one-element list, the shape the JSON
        // field takes.
        this.sortFilters = Collections.singletonList(sort);
        this.filters = filters;
    }
}
