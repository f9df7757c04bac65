/*
 * Declares what the order screen's injection component offers: filling an order activity and a
 * holder fragment, and handing out the screen presenter.
 */
package com.mirotra.customer.core.order.injection.components;

import com.mirotra.customer.core.order.activities.OrderActivity;
import com.mirotra.customer.core.order.fragments.OrderHolderFragment;
import com.mirotra.customer.core.order.presenters.OrderScreenView;

@yg.a_2
public interface OrderComponent {
    void injectActivity(OrderActivity activity);
    void inject(OrderHolderFragment fragment);
    OrderScreenView presenter();
}
