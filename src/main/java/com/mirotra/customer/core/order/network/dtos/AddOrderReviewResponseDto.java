/*
 * Holds the optional requestReviewOnMap part of a Gson-mapped response and gives it value
 * semantics: equality, hash and text form all rest on that one field, and copy$default lets a
 * caller rebuild the object while keeping the current value.
 */
package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;

import vk.o_2;

public final class AddOrderReviewResponseDto {
    public static final int $stable = 0;
    @SerializedName("requestReviewOnMap")
    private final RequestReviewOnMapDto requestReviewOnMap;

    /**
     * Bit 1 of the mask keeps the current requestReviewOnMap; with mask 0 the passed value is
     * used, even when it is null.
     */
    public static AddOrderReviewResponseDto copy$default(AddOrderReviewResponseDto addOrderReviewResponseDto, RequestReviewOnMapDto requestReviewOnMapDto, int i, Object obj) {
        if ((i & 1) != 0) {
            requestReviewOnMapDto = addOrderReviewResponseDto.requestReviewOnMap;
        }
        return addOrderReviewResponseDto.copy(requestReviewOnMapDto);
    }

    public final RequestReviewOnMapDto component1() {
        return this.requestReviewOnMap;
    }

    public final AddOrderReviewResponseDto copy(RequestReviewOnMapDto requestReviewOnMap) {
        return new AddOrderReviewResponseDto(requestReviewOnMap);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AddOrderReviewResponseDto)) {
            return false;
        }
        return o_2.c(this.requestReviewOnMap, ((AddOrderReviewResponseDto) other).requestReviewOnMap);
    }

    @Override
    public int hashCode() {
        // A null requestReviewOnMap hashes to 0, which matters because the constructor stores this
        // field without any check, so null is a reachable value.
        RequestReviewOnMapDto requestReviewOnMapDto = this.requestReviewOnMap;
        if (requestReviewOnMapDto == null) {
            return 0;
        }
        return requestReviewOnMapDto.hashCode();
    }

    @Override
    public String toString() {
        return "AddOrderReviewResponseDto(requestReviewOnMap=" + this.requestReviewOnMap + ")";
    }

    public AddOrderReviewResponseDto(RequestReviewOnMapDto requestReviewOnMap) {
        this.requestReviewOnMap = requestReviewOnMap;
    }

    public final RequestReviewOnMapDto getRequestReviewOnMap() {
        return this.requestReviewOnMap;
    }
}
