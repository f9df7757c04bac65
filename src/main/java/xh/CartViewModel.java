package xh;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;

import java.util.ArrayList;
import java.util.List;

import delivery.DeliverySettings;

/**
 * The lines of a store's current order for the scanned items screen; items posts them again after
 * each refresh.
 */
public class CartViewModel extends ViewModel {
    public final MutableLiveData<List<OrderItem>> items = new MutableLiveData<>();
    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
        refresh();
    }

    public OrderDto getOrder() {
        return Application.getComponent().getOrderModel().getOrder(storeId, true);
    }

    public List<OrderItem> getItems() {
        OrderDto order = getOrder();
        return order != null && order.orderItems != null ? new ArrayList<>(order.orderItems) : new ArrayList<>();
    }

    private OrderItem findLine(OrderDto order, OrderItem item) {
        if (order != null && order.orderItems != null) {
            for (OrderItem line : order.orderItems) {
                if (line.orderItemId.equals(item.orderItemId)) return line;
            }
        }
        return null;
    }

    /**
     * Takes one unit of the line off the order; the last unit removes the line.
     */
    public void removeItem(OrderItem item) {
        OrderModel model = Application.getComponent().getOrderModel();
        OrderDto order = getOrder();
        OrderItem line = findLine(order, item);
        if (line == null) return;
        line.quantity = line.quantity - 1;
        if (line.quantity <= 0) order.orderItems.remove(line);
        model.saveOrder(order);
    }

    /**
     * The units of the line left in the order, 0 once it is gone.
     */
    public int getItemCount(OrderItem item) {
        OrderItem line = findLine(getOrder(), item);
        return line != null ? line.quantity : 0;
    }

    public MenuItemDto findMenuItem(String menuItemId) {
        return DeliverySettings.getInstance().getMenuItem(storeId, menuItemId);
    }

    public void refresh() {
        items.setValue(getItems());
    }
}
