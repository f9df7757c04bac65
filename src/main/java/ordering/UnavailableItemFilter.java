/*
 * Trims an order to what the stop list can supply, changing the given OrderDto in place and
 * returning it. Quantities are summed per menu item into lineItems. For each menu item, the
 * stop-list entry from DeliverySettings decides whether lines are removed or shortened, and
 * whether stock-limited related or group modifiers are dropped. Each cut is recorded in
 * unavailableOrderItems. Lines that lost a modifier are collected in changedItemIds and removed at
 * the end.
 */
package ordering;

import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.network.dtos.OrderingModifierRequestDto;
import com.mirotra.customer.core.order.network.dtos.UnavailableModifierItem;
import com.mirotra.customer.core.order.network.dtos.UnavailableOrderItem;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import delivery.DeliverySettings;

public class UnavailableItemFilter {

    /**
     * order.store must be non-null, since its id is used for every lookup. unavailableOrderItems
     * is created if missing and then only appended to, never cleared.
     */
    public static OrderDto removeUnavailableItems(OrderDto order) {
        Map<String, Integer> lineItems = new HashMap<>();
        List<String> changedItemIds = new ArrayList<>();

        if (order.unavailableOrderItems == null) {
            order.unavailableOrderItems = new ArrayList<>();
        }
        // When orderItems is null, lineItems stays empty, so the loop and all of its orderItems
        // accesses are skipped.
        if (order.orderItems != null) {
            lineItems = order.getQuantitiesByMenuItemId(order.orderItems);
        }
        // lineItems doubles as a running count: the branches below lower a menu item's total as
        // lines are cut, and the modifier checks read and lower counts stored under modifier ids.
        for (String key : lineItems.keySet()) {
            MenuItemDto stopListItem = DeliverySettings.getInstance().getMenuItem(order.store.id, key);
            int orderQuantity = lineItems.containsKey(key) ? lineItems.get(key) : 0;

            // Check if item is in limited availability mode and user's quantity of menuItem is more than available
            if (stopListItem != null && stopListItem.isStockLimited() && orderQuantity > stopListItem.getStockQuantity()) {
                OrderItem item = order.findItemByMenuItemId(key);

                if (item != null && order.orderItems != null) {
                    // Out of stock: every line with this menu item is removed and recorded at its
                    // full quantity.
                    if (stopListItem.getStockQuantity() == 0) {
                        while (order.orderItems.remove(item)) {
                            if (item != null) {
                                lineItems.put(key, orderQuantity - item.quantity);
                                order.unavailableOrderItems.add(new UnavailableOrderItem(item.name, item.quantity, item.image));
                            }
                            item = order.findItemByMenuItemId(key);
                        }
                    } else if (stopListItem.getStockQuantity() > 0 && Objects.equals(lineItems.get(key), item.quantity)) {
                        int removedQuantity = item.quantity - stopListItem.getStockQuantity();
                        lineItems.put(key, stopListItem.getStockQuantity());
                        order.findItemByMenuItemId(item.menuItemId).quantity = stopListItem.getStockQuantity();
                        order.unavailableOrderItems.add(new UnavailableOrderItem(item.name, removedQuantity, item.image));

                    } else if (orderQuantity > item.quantity) {
                        while (item != null && orderQuantity > stopListItem.getStockQuantity() && order.orderItems.remove(item)) {
                            orderQuantity -= item.quantity;
                            lineItems.put(key, orderQuantity);
                            order.unavailableOrderItems.add(new UnavailableOrderItem(item.name, item.quantity, item.image));
                            item = order.findItemByMenuItemId(key);
                        }
                    }
                }
            }

            // Runs for each order line of this menu item. orderItems is non-null here because
            // lineItems only has keys when orderItems was present.
            if (stopListItem != null && stopListItem.relatedModifiers != null) {
                for (int i = 0; i < order.orderItems.size(); i++) {
                    if (order.orderItems.get(i) != null && key.equals(order.orderItems.get(i).menuItemId) && order.orderItems.get(i).relatedModifiers != null) {
                        List<OrderingModifierRequestDto> unaffectedModifiers = new ArrayList<>();
                        List<UnavailableModifierItem> unavailableModifiers = new ArrayList<>();

                        for (OrderingModifierRequestDto modifier : order.orderItems.get(i).relatedModifiers) {
                            // The count is read from lineItems under the modifier id, so an id
                            // that is not there counts as 0.
                            int newQuantity = lineItems.containsKey(modifier.modifierId) ? lineItems.get(modifier.modifierId) : 0;

                            // A modifier is dropped only when the stop-list entry knows it, it has
                            // a stock limit, and the tracked count exceeds that stock. The count
                            // is then lowered by this modifier's quantity, so later lines see less
                            // demand: for example, a count of 4 with a quantity of 1 leaves 3.
                            if (stopListItem.findRelatedModifier(modifier.modifierId) != null &&
                                    stopListItem.findRelatedModifier(modifier.modifierId).hasStockLimit() &&
                                    newQuantity > stopListItem.findRelatedModifier(modifier.modifierId).getStockQuantity()) {
                                unavailableModifiers.add(new UnavailableModifierItem(stopListItem.findRelatedModifier(modifier.modifierId).name));


                                lineItems.put(modifier.modifierId, newQuantity - modifier.quantity);
                                // Each affected line id is stored once; the line itself is removed
                                // after the main loop.
                                if (!changedItemIds.contains(order.orderItems.get(i).orderItemId)) {
                                    changedItemIds.add(order.orderItems.get(i).orderItemId);
                                }
                            } else {
                                unaffectedModifiers.add(modifier);
                            }
                        }
                        if (unavailableModifiers.size() > 0) {
                            // The record takes the stop-list item's name, quantity and image
                            // rather than the order line's, plus the names of the dropped
                            // modifiers.
                            UnavailableOrderItem unavailableOrderItem = new UnavailableOrderItem(stopListItem.name,
                                    stopListItem.quantity,
                                    stopListItem.image,
                                    unavailableModifiers);
                            order.unavailableOrderItems.add(unavailableOrderItem);
                        }
                        order.orderItems.get(i).relatedModifiers = unaffectedModifiers;
                    }
                }
            }
            // Same check as above for the group modifiers held in commonModifiers, looked up with
            // findGroupModifier.
            if (stopListItem != null && stopListItem.modifierGroups != null) {
                for (int i = 0; i < order.orderItems.size(); i++) {
                    if (order.orderItems.get(i) != null && key.equals(order.orderItems.get(i).menuItemId) && order.orderItems.get(i).commonModifiers != null) {
                        List<OrderingModifierRequestDto> unaffectedModifiers = new ArrayList<>();
                        List<UnavailableModifierItem> unavailableModifiers = new ArrayList<>();

                        for (OrderingModifierRequestDto modifier : order.orderItems.get(i).commonModifiers) {

                            int newQuantity = lineItems.containsKey(modifier.modifierId) ? lineItems.get(modifier.modifierId) : 0;
                            if (stopListItem.findGroupModifier(modifier.modifierId) != null &&
                                    stopListItem.findGroupModifier(modifier.modifierId).hasStockLimit() &&
                                    newQuantity > stopListItem.findGroupModifier(modifier.modifierId).getStockQuantity()) {

                                unavailableModifiers.add(new UnavailableModifierItem(stopListItem.findGroupModifier(modifier.modifierId).name));

                                lineItems.put(modifier.modifierId, newQuantity - modifier.quantity);
                                if (!changedItemIds.contains(order.orderItems.get(i).orderItemId)) {
                                    changedItemIds.add(order.orderItems.get(i).orderItemId);
                                }
                            } else {
                                unaffectedModifiers.add(modifier);
                            }
                        }
                        order.orderItems.get(i).commonModifiers = unaffectedModifiers;

                        if (unavailableModifiers.size() > 0) {
                            UnavailableOrderItem unavailableOrderItem =
                                    new UnavailableOrderItem(stopListItem.name, stopListItem.quantity, stopListItem.image, unavailableModifiers);
                            order.unavailableOrderItems.add(unavailableOrderItem);
                        }
                    }
                }
            }
        }
        // Lines that lost any modifier are removed whole, after their modifier lists were already
        // trimmed. Only their records in unavailableOrderItems remain.
        if (changedItemIds.size() > 0) {
            for (String id : changedItemIds) {
                OrderItem resetedItem = order.findItemByOrderItemId(id);
                order.orderItems.remove(resetedItem);
            }
        }
        return order;
    }
}
