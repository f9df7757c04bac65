package zg;

import com.mirotra.customer.core.order.presenters.OrderActivityPresenter;
import com.mirotra.customer.core.order.presenters.OrderHistoryPresenter;
import com.mirotra.customer.core.order.presenters.OrderScreenView;

/** Provides the order screen's presenter from its module. */
public final class ComponentHolder {
    private ComponentHolder() {
    }

    /** The history view shows a placed order; otherwise the order (its id, when given) is edited. */
    public static OrderScreenView providePresenter(AppComponent module) {
        if (module.historyView) {
            return new OrderHistoryPresenter(module.fragment, module.orderId);
        }
        return new OrderActivityPresenter(module.fragment, module.orderId, module.storeId,
                module.orderId != null, module.vendingDeviceId);
    }
}
