/*
 * Holds the contact type and contact value sent to ask which confirmation types are available, as
 * an immutable value object whose fields Gson writes under the contactType and contactValue keys.
 * Instances are compared, hashed and printed by both fields. copy and copy$default derive a new
 * request that replaces some fields and keeps the rest.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Request to get available confirmation code types.
 * */
public final class ConfirmationOptionsRequestDto {

    public static final int DEFAULT_CONTACT_TYPE = 0;

    @SerializedName("contactType")
    private final int contactType;

    @SerializedName("contactValue")
    private final String contactValue;

    public ConfirmationOptionsRequestDto(int contactType, String contactValue) {
        this.contactType = contactType;
        this.contactValue = contactValue;
    }

    public final int getContactType() {
        return this.contactType;
    }

    public final String getContactValue() {
        return this.contactValue;
    }

    public final ConfirmationOptionsRequestDto copy(int contactType, String contactValue) {
        return new ConfirmationOptionsRequestDto(contactType, contactValue);
    }

    // Copies the request, keeping the source's value for every field whose bit is set in mask.
    public static ConfirmationOptionsRequestDto copy$default(ConfirmationOptionsRequestDto source, int contactType, String contactValue, int mask, Object marker) {
        // Example: mask 2 keeps the source's contactValue but takes the passed contactType, and
        // mask 3 reproduces the source; marker is not read.
        if ((mask & 1) != 0) {
            contactType = source.contactType;
        }

        if ((mask & 2) != 0) {
            contactValue = source.contactValue;
        }

        return source.copy(contactType, contactValue);
    }

    @Override
    public String toString() {
        return "ConfirmationOptionsRequestDto(contactType=" + this.contactType + ", contactValue=" + this.contactValue + ")";
    }

    @Override
    public int hashCode() {
        // Combines the fields as 31 * hash(contactType) + contactValue.hashCode(), so contactType
        // 0 and contactValue "a" give 0 * 31 + 97 = 97. contactValue must be non-null here, while
        // equals accepts null through Intrinsics.areEqual.
        int result = Integer.hashCode(this.contactType);
        result = result * 31 + this.contactValue.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // The same instance short-circuits to true; otherwise both fields must match, and an
        // object of any other type gives false.
        if (this != o) {
            if (o instanceof ConfirmationOptionsRequestDto) {
                ConfirmationOptionsRequestDto other = (ConfirmationOptionsRequestDto)o;
                if (this.contactType != other.contactType) {
                    return false;
                }

                if (!Intrinsics.areEqual(this.contactValue, other.contactValue)) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Positional accessors in constructor order, used when destructuring an instance.
     */
    public final int component1() {
        return this.contactType;
    }

    public final String component2() {
        return this.contactValue;
    }
}
