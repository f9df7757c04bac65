/*
 * Describes an extra line on an order, such as delivery or a promo item, as read from JSON by
 * Gson. The JSON values "1" and "2" map to the two types. `getDisplayName` picks a label from the
 * type, the server name and string resources. Identity uses item id and type, while `isSameItem`
 * also compares the amount.
 */
package com.mirotra.customer.core.order.network.dtos;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;

public class ServiceItemDto {

    @SerializedName("itemId")     public String itemId;
    @SerializedName("type")       public ServiceItemType type;
    @SerializedName("amount")     public BigDecimal amount;
    @SerializedName("name")       public String name;

    public enum ServiceItemType {
        @SerializedName("1")
        DELIVERY(R.string.service_type_delivery),
        @SerializedName("2")
        PROMO_ITEM(R.string.service_type_promoItem);

        public final int nameRes;

        ServiceItemType(int nameRes) {
            this.nameRes = nameRes;
        }
    }

    public String getDisplayName(Context context) {
        // An unknown or missing type shows the server name, falling back to the generic "unknown"
        // string when that name is empty.
        if (type == null) {
            return TextUtils.isEmpty(name)
                    ? context.getString(R.string.service_type_unknown)
                    : name;
        }

        // Delivery always shows its resource label and ignores any server name; a promo item
        // prefers the server name and uses its label only when the name is empty.
        return type == ServiceItemType.DELIVERY
                ? context.getString(type.nameRes)
                : (TextUtils.isEmpty(name) ? context.getString(type.nameRes) : name);
    }

    public boolean isSameItem(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServiceItemDto service = (ServiceItemDto) o;
        // Stricter than `equals`: `BigDecimal.equals` also checks scale, so an amount of 1.0 and
        // one of 1.00 are not the same item.
        return (itemId != null ? itemId.equals(service.itemId) : service.itemId == null) && (amount != null ? amount.equals(service.amount) : service.amount == null) && type == service.type;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ServiceItemDto service = (ServiceItemDto) o;
        // Amount and name are left out, so two lines with the same id and type but amounts 1 and 2
        // are equal; `hashCode` uses the same two fields to stay consistent.
        return (itemId != null ? itemId.equals(service.itemId) : service.itemId == null) && type == service.type;
    }

    @Override
    public int hashCode() {
        int result = itemId != null ? itemId.hashCode() : 0;
        result *= 31;
        result += type != null ? type.hashCode() : 0;
        return result;
    }
}
