package com.mirotra.customer.core.homescreen.dataSources;

import java.util.HashMap;
import java.util.Map;

/**
 * Contents of merged home screen blocks by container type, each held as its JSON. toString gives
 * one JSON object keyed by type, the shape the merged block's content is read in.
 */
class ContainerMap extends HashMap<Integer, String> {
    @Override
    public String toString() {
        StringBuilder json = new StringBuilder("{");
        for (Map.Entry<Integer, String> entry : entrySet()) {
            if (json.length() > 1) {
                json.append(',');
            }
            json.append('"').append(entry.getKey()).append("\":").append(entry.getValue());
        }
        return json.append('}').toString();
    }
}
