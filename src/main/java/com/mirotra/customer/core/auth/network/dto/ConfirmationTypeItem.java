/*
 * Wraps a single ConfirmationTypeEnum as one entry of the confirmation options list, read by Gson
 * from the confirmationType key. Three getters and component1 expose the same field. copy and
 * copy$default create a new item instead of altering this one. Equality compares the enum constant
 * by reference, which is what ConfirmationOptionsResponseDto relies on when it compares its
 * results lists.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

public final class ConfirmationTypeItem {

    public static final int DEFAULT_CONFIRMATION_TYPE = 0;

    @SerializedName("confirmationType")
    private final ConfirmationTypeEnum confirmationType;

    public ConfirmationTypeItem(ConfirmationTypeEnum confirmationType) {
        this.confirmationType = confirmationType;
    }

    public final ConfirmationTypeEnum getConfirmationType() {
        return this.confirmationType;
    }

    // The same getter under the names other callers use.
    public final ConfirmationTypeEnum getConfirmationTypeCopy() {
        return this.confirmationType;
    }

    public final ConfirmationTypeEnum getType() {
        return this.confirmationType;
    }

    public final ConfirmationTypeItem copy(ConfirmationTypeEnum confirmationType) {
        return new ConfirmationTypeItem(confirmationType);
    }

    // Copies the item, keeping the source's confirmation type when bit 1 is set in mask.
    public static ConfirmationTypeItem copy$default(ConfirmationTypeItem source, ConfirmationTypeEnum confirmationType, int mask, Object marker) {
        // With mask 1 the result equals the source; with mask 0 it holds the passed type.
        if ((mask & 1) != 0) {
            confirmationType = source.confirmationType;
        }

        return source.copy(confirmationType);
    }

    @Override
    public String toString() {
        return "ConfirmationTypeItem(confirmationType=" + this.confirmationType + ")";
    }

    @Override
    public int hashCode() {
        // Requires a non-null confirmationType; the enum's identity hash makes this value vary
        // between runs.
        return this.confirmationType.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ConfirmationTypeItem) {
                ConfirmationTypeItem other = (ConfirmationTypeItem)o;
                // Reference comparison is exact here because each enum constant exists once.
                if (this.confirmationType != other.confirmationType) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public final ConfirmationTypeEnum component1() {
        return this.confirmationType;
    }
}
