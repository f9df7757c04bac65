package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * How the customer accepts the terms: not asked, by a checkbox, or by a message.
 */
public enum TermsAgreementType {
    @SerializedName("0") EMPTY,
    @SerializedName("1") CHECKBOX,
    @SerializedName("2") MESSAGE
}
