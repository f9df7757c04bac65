package com.mirotra.customer.core.common.network.dtos;

import android.content.Context;

import com.yumasoft.ypos.sushiwhite.customer.R;

/** A table of a floor plan: its place and turn on the plan, and the path its QR code carries. */
public class TableDto {
    public enum TableType { SQUARE, ROUND }

    public String tableId;
    public String path;
    public Integer number;
    public TableType tableType;
    public float x;
    public float y;
    public float width;
    public float height;
    public float angle;

    public String getLabel(Context context) {
        return context.getString(R.string.table) + " " + number;
    }
}
