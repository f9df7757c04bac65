/*
 * Lists the channels through which a confirmation can be delivered, each with an integer value and
 * a display description. Gson maps the constants through their serialized names. fromValue, called
 * directly or through Companion, looks an integer up in a map built at class initialization and
 * falls back to TELEGRAM when no constant has that value.
 */
package com.mirotra.customer.core.auth.network.dto;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.stream.Collectors;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ConfirmationTypeEnum {
    @SerializedName("1")
    FLASH_CALL_THEN_SMS(1, "Flash Call then SMS"),
    @SerializedName("2")
    TELEGRAM(2, "Telegram"),
    @SerializedName("3")
    SMS(3, "SMS"),
    @SerializedName("4")
    EMAIL(4, "Email");

    private static final EnumEntries<ConfirmationTypeEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());

    /**
     * Must come after $ENTRIES, which getEntries() returns. A repeated value would make toMap
     * throw during class initialization.
     */
    private static final Map<Integer, ConfirmationTypeEnum> map = getEntries().stream()
            .collect(Collectors.toMap(it -> it.value, it -> it));

    private final int value;
    private final String description;

    ConfirmationTypeEnum(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public static EnumEntries<ConfirmationTypeEnum> getEntries() {
        return $ENTRIES;
    }

    public final String getDescription() {
        return description;
    }

    public final int getValue() {
        return value;
    }

    public static ConfirmationTypeEnum fromValue(int value) {
        return Companion.fromValue(value);
    }

    public static final class Companion {

        private Companion() {

        }

        public ConfirmationTypeEnum fromValue(int value) {
            ConfirmationTypeEnum result = map.get(value);
            // Example: fromValue(4) gives EMAIL, while fromValue(0) or fromValue(5) gives
            // TELEGRAM, so callers never receive null.
            return result == null ? ConfirmationTypeEnum.TELEGRAM : result;

        }
    }

    public static final Companion Companion = new Companion();
}
