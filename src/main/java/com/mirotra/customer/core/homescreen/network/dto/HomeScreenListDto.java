package com.mirotra.customer.core.homescreen.network.dto;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * One block of the home screen: its container type and its content, whose shape depends on the
 * type. The content is read as a JsonElement, so content.toString() gives its JSON.
 */
public class HomeScreenListDto {
    public Integer containerType;

    @JsonAdapter(RawJson.class)
    public Object content;

    public void setContainerType(Integer containerType) {
        this.containerType = containerType;
    }

    static final class RawJson extends TypeAdapter<Object> {
        @Override
        public void write(JsonWriter out, Object value) throws IOException {
            out.jsonValue(new Gson().toJson(value));
        }

        @Override
        public Object read(JsonReader in) {
            return JsonParser.parseReader(in);
        }
    }
}
