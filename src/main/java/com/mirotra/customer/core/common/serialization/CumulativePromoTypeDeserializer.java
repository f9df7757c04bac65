/*
 * Gson deserializer that maps a JSON number to the enum constant at that position, and a JSON
 * string to the constant with that name, ignoring case.
 */
package com.mirotra.customer.core.common.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.mirotra.customer.core.homescreen.network.dto.CumulativePromoType;

import java.lang.reflect.Type;

/**
 * Reads a cumulative promo's layout kind given by its number or its name; unknown values give
 * null.
 */
public class CumulativePromoTypeDeserializer implements JsonDeserializer<CumulativePromoType> {
    @Override
    public CumulativePromoType deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // JSON null, objects and arrays give null.
        if (!json.isJsonPrimitive()) {
            return null;
        }
        CumulativePromoType[] values = CumulativePromoType.values();
        if (json.getAsJsonPrimitive().isNumber()) {
            // Position follows declaration order, so 0 is the first constant and reordering the
            // enum changes what each number means. A negative number, or one past the last
            // constant, gives null.
            int index = json.getAsInt();
            return index >= 0 && index < values.length ? values[index] : null;
        }
        for (CumulativePromoType value : values) {
            if (value.name().equalsIgnoreCase(json.getAsString())) {
                return value;
            }
        }
        return null;
    }
}
