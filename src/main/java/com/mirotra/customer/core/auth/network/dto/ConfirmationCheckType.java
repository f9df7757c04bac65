/*
 * Enumerates the two ways a confirmation request is checked, each constant carrying an integer
 * value. Gson maps the constants through their serialized names, while Companion.fromValue turns
 * an integer back into a constant through a lookup map built once when the enum class initializes.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.stream.Collectors;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * Describes whether a confirmation request is checked with a code or without one.
 * */
public enum ConfirmationCheckType {

    @SerializedName("1")
    CODE(1),

    @SerializedName("2")
    NO_CODE(2);

    private static final EnumEntries<ConfirmationCheckType> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Built from getEntries(), so $ENTRIES must be initialized above it; Collectors.toMap throws
     * IllegalStateException during class initialization if two constants share a value.
     */
    private static final Map<Integer, ConfirmationCheckType> map = getEntries().stream()
            .collect(Collectors.toMap(it -> it.value, it -> it));

    private final int value;

    ConfirmationCheckType(int value) {
        this.value = value;
    }

    public static EnumEntries<ConfirmationCheckType> getEntries() {
        return $ENTRIES;
    }

    public final int getValue() {
        return value;
    }

    public static final class Companion {

        private Companion() {

        }

        /**
         * Returns null for an integer with no constant: fromValue(1) gives CODE, but fromValue(3)
         * gives null.
         */
        public ConfirmationCheckType fromValue(int value) {
            return map.get(value);
        }
    }

    public static final Companion Companion = new Companion();
}
