/*
 * Carries the list of confirmation types the server offers together with a count, as an immutable
 * value object that Gson fills from the results and count keys. Equality, hashing and the string
 * form use both fields, so two responses with equal lists and counts are interchangeable. copy and
 * copy$default build modified copies without changing this one.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Response to get available confirmation code types.
 * */
public final class ConfirmationOptionsResponseDto {

    /**
     * Compose stability flags.
     * */
    public static final int STABILITY = 8;

    @SerializedName("results")
    private final List<ConfirmationTypeItem> results;

    @SerializedName("count")
    private final int count;

    /**
     * The list is stored as given, so later changes the caller makes to it show through
     * getResults, equals and hashCode.
     */
    public ConfirmationOptionsResponseDto(List<ConfirmationTypeItem> results, int count) {
        this.results = results;
        this.count = count;
    }

    public final List<ConfirmationTypeItem> getResults() {
        return this.results;
    }

    public final int getCount() {
        return this.count;
    }

    public final ConfirmationOptionsResponseDto copy(List<ConfirmationTypeItem> results, int count) {
        return new ConfirmationOptionsResponseDto(results, count);
    }

    // Copies the response, keeping the source's value for every field whose bit is set in mask.
    public static ConfirmationOptionsResponseDto copy$default(ConfirmationOptionsResponseDto source, List results, int count, int mask, Object marker) {
        // Bit 1 keeps results and bit 2 keeps count; mask 3 gives a copy equal to the source.
        if ((mask & 1) != 0) {
            results = source.results;
        }

        if ((mask & 2) != 0) {
            count = source.count;
        }

        return source.copy(results, count);
    }

    @Override
    public String toString() {
        return "ConfirmationOptionsResponseDto(results=" + this.results + ", count=" + this.count + ")";
    }

    @Override
    public int hashCode() {
        // results must be non-null here. An empty list hashes to 1, so an empty response with
        // count 3 hashes to 1 * 31 + 3 = 34.
        int result = this.results.hashCode();
        result = result * 31 + Integer.hashCode(this.count);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ConfirmationOptionsResponseDto) {
                ConfirmationOptionsResponseDto other = (ConfirmationOptionsResponseDto)o;
                // List equality compares element by element, which relies on
                // ConfirmationTypeItem.equals.
                if (!Intrinsics.areEqual(this.results, other.results)) {
                    return false;
                }

                if (this.count != other.count) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    }

    public final List<ConfirmationTypeItem> component1() {
        return this.results;
    }

    public final int component2() {
        return this.count;
    }
}
