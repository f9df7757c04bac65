/*
 * Gson deserializer that picks the concrete extras class for each error entry from the keys
 * present in its JSON object. Other kinds of JSON are not read.
 */
package com.mirotra.customer.core.common.network.misc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mirotra.customer.core.common.network.errors.BaseErrorExtrasDto;
import com.mirotra.customer.core.order.network.dtos.OrderItemErrorExtrasDto;
import com.mirotra.customer.core.order.network.dtos.OrderModifierErrorExtrasDto;

import java.lang.reflect.Type;

/**
 * Picks the kind of an error's extras by its fields: a modifier (originalModifierId), an order
 * item (orderItemId) or neither.
 */
class ErrorExtrasDeserializer implements JsonDeserializer<BaseErrorExtrasDto> {
    @Override
    public BaseErrorExtrasDto deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // JSON null, arrays and primitives all yield null here.
        if (!json.isJsonObject()) {
            return null;
        }
        JsonObject object = json.getAsJsonObject();
        // This check comes first, so an object with both originalModifierId and orderItemId is
        // read as modifier extras.
        if (object.has("originalModifierId")) {
            return context.deserialize(json, OrderModifierErrorExtrasDto.class);
        }
        if (object.has("orderItemId")) {
            return context.deserialize(json, OrderItemErrorExtrasDto.class);
        }
        // Any other object keeps only its id. A missing id or a JSON null id gives null, and all
        // other fields are dropped.
        BaseErrorExtrasDto extras = new BaseErrorExtrasDto();
        extras.id = object.has("id") && !object.get("id").isJsonNull() ? object.get("id").getAsString() : null;
        return extras;
    }
}
