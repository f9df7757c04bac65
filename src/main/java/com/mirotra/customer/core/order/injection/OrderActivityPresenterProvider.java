package com.mirotra.customer.core.order.injection;

import com.mirotra.customer.core.order.presenters.OrderScreenView;

/** A host (the order activity or its holder fragment) that hands its order presenter to children. */
public interface OrderActivityPresenterProvider extends xg.OrderActivityPresenterProvider {
    OrderScreenView getPresenter();

    @Override
    default OrderScreenView getOrderScreenView() {
        return getPresenter();
    }

    default OrderScreenView getOrderPresenter() {
        return getPresenter();
    }

    /** The presenter as the payment instrument sheet uses it. */
    default OrderScreenView getOrderActivityPresenter() {
        return getPresenter();
    }
}
