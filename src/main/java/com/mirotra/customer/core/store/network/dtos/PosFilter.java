package com.mirotra.customer.core.store.network.dtos;

import com.google.gson.annotations.SerializedName;

/**
 * One condition of a filtered list request: a selector (StoreFilterSelector.selectorValue), a
 * value, how the value is matched and how the condition joins the others.
 */
public abstract class PosFilter {
    public enum FilterMethod {
        @SerializedName("0") EQUALS,
        @SerializedName("1") EXISTS,
        @SerializedName("2") WHERE_IN,
        @SerializedName("3") CONTAINS
    }

    public enum FilterRelation {
        @SerializedName("0") AND,
        @SerializedName("1") OR
    }

    /**
     * Values of the IsRead selector.
     */
    public enum ReadStatus {
        UNREAD(false);

        public final Object value;

        ReadStatus(Object value) {
            this.value = value;
        }
    }

    public Object value;

    public abstract FilterCondition getCondition();
}
