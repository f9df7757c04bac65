/*
 * Converts java.util.Date values to and from JSON strings for Gson. Both directions go to
 * DateFormatter, so the string format is whatever DateFormatter parses and produces.
 */
package com.mirotra.customer.core.common.network.misc;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.mirotra.customer.core.common.helpers.DateFormatter;

import java.lang.reflect.Type;
import java.util.Date;

public class JsonDateAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {

    /**
     * synchronized locks this adapter instance, so parse and format calls through the single
     * instance registered in JsonUtils run one at a time.
     */
    @Override
    public synchronized Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return DateFormatter.parse(json.getAsString());
    }

    @Override
    public synchronized JsonElement serialize(Date date, Type type, JsonSerializationContext jsonSerializationContext) {
        return new JsonPrimitive(DateFormatter.format(date));
    }

}
