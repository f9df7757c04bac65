package zg;

import com.mirotra.customer.core.order.fragments.OrderHolderFragment;

/**
 * The order screen's module: the holder fragment and its arguments, from which ComponentHolder
 * makes the presenter.
 */
public class AppComponent {
    final OrderHolderFragment fragment;
    final String orderId;
    final String storeId;
    final boolean historyView;
    final String vendingDeviceId;

    public AppComponent(OrderHolderFragment fragment, String orderId, String storeId, boolean historyView,
                        boolean repeatOrder, String vendingDeviceId) {
        this.fragment = fragment;
        this.orderId = orderId;
        this.storeId = storeId;
        this.historyView = historyView;
        this.vendingDeviceId = vendingDeviceId;
    }
}
