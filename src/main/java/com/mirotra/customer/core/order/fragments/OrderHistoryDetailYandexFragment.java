package com.mirotra.customer.core.order.fragments;

import android.os.Bundle;

import com.mirotra.customer.core.history.fragments.OrderHistoryDetailFragment;

/** The placed order's detail screen opened where the tenant uses Yandex maps. */
public class OrderHistoryDetailYandexFragment extends OrderHistoryDetailFragment {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public OrderHistoryDetailYandexFragment newInstance(String orderId, boolean fromCheckout) {
            return newInstance(orderId, fromCheckout, false);
        }

        /** rateOrder: opened to rate the order (from a review push). */
        public OrderHistoryDetailYandexFragment newInstance(String orderId, boolean fromCheckout, boolean rateOrder) {
            Bundle args = new Bundle();
            args.putString("orderId", orderId);
            args.putBoolean("fromCheckout", fromCheckout);
            args.putBoolean("rateOrder", rateOrder);
            OrderHistoryDetailYandexFragment fragment = new OrderHistoryDetailYandexFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }
}
