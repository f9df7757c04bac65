package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

/**
 * Where a registration comes from.
 */
public enum CustomerSource {
    @SerializedName("0")
    UNKNOWN
}
