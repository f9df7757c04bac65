/*
 * Keeps orders as a stored list, matching entries by id first and by store id as a fallback. save
 * takes one of three paths: update when the id is already stored, replaceOrder when another entry
 * has the same store id, otherwise add. A null order is only logged.
 */
package com.mirotra.customer.core.order.model;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.storage.BaseStorage;
import com.mirotra.customer.core.order.network.dtos.OrderDto;

import java.lang.reflect.Type;
import java.util.List;

public class OrderStorage extends BaseStorage<OrderDto> {

    public static final int VERSION = 2;

    /**
     * Full generic type of the stored list, passed to the base storage because the OrderDto class
     * literal alone cannot describe a list of them.
     */
    private static final Type ORDER_LIST_TYPE = new TypeToken<List<OrderDto>>(){}.getType();

    public OrderStorage() {
        super("orders", VERSION, OrderDto.class, ORDER_LIST_TYPE);
    }

    /**
     * Returns the first stored order with that store id, or null for a null or empty id.
     */
    private OrderDto findByStoreId(String storeId) {
        if (TextUtils.isEmpty(storeId)) return null;

        for (OrderDto item : getAll()) {
            if (storeId.equals(item.getStoreId())) {
                return item;
            }
        }
        return null;
    }

    /**
     * Removes the matched entry, appends the new item at the end, and rewrites the whole list as
     * JSON under key, so the replaced order moves to the last position. save calls this only after
     * findByStoreId has found a match.
     */
    private void replaceOrder(OrderDto item) {
        OrderDto order = findByStoreId(item.getStoreId());
        if (order == null) {
            Logger.error("order not found");
            throw new NullPointerException("Order with store id " + item.getStoreId() + " not found for update");
        }

        List<OrderDto> list = getAll();
        list.remove(order);
        list.add(item);

        SharedPreferences.Editor editor = getEditor();
        String data = JsonUtils.getGson().toJson(list);
        editor.putString(key, data);
        editor.apply();
    }

    @Override
    public void save(OrderDto item) {
        if (item == null) {
            Logger.logException(new NullPointerException("Attempt to persist null order"));
            return;
        }

        // if order already persisted in storage we updating it
        if (findById(item.getId()) != null) {
            update(item);
        } else if (findByStoreId(item.getStoreId()) != null) {
            // stored under another id: replace the entry with the same store id
            replaceOrder(item);

        } else {
            // new order
            add(item);
        }
    }
}
