package xg;

import com.mirotra.customer.core.order.presenters.OrderScreenView;

/**
 * A host that hands out the view of the order screen it shows (MainActivity asks its current
 * fragment).
 */
public interface OrderActivityPresenterProvider {
    OrderScreenView getOrderScreenView();
}
