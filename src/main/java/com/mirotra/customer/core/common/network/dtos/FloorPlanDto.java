package com.mirotra.customer.core.common.network.dtos;

import java.util.List;

/** A room of a store with its tables; width and height are the plan's own units. */
public class FloorPlanDto {
    public String planId;
    public String name;
    public boolean isActive;
    public float width;
    public float height;
    public List<TableDto> tables;

    public boolean isActive() {
        return isActive;
    }

    /** The table with this id (byId) or this QR path, or null. */
    public TableDto findTable(String key, boolean byId) {
        if (tables != null && key != null) {
            for (TableDto table : tables) {
                if (key.equals(byId ? table.tableId : table.path)) {
                    return table;
                }
            }
        }
        return null;
    }
}
