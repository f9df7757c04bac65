/*
 * Builds the order view model for a VerifyContactFragment. The fragment given at construction is
 * handed to a new OrderViewModel on each create call that it can serve, and any other class is
 * rejected with IllegalArgumentException.
 */
package com.mirotra.customer.core.order.viewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.order.fragments.VerifyContactFragment;

import kotlin.jvm.internal.Intrinsics;

public final class OrderSummaryViewModelFactory implements ViewModelProvider.Factory {
    public static final int VERSION = 8;
    private final VerifyContactFragment view;

    public OrderSummaryViewModelFactory(VerifyContactFragment verifyContactFragment) {
        Intrinsics.h(verifyContactFragment, "view");
        this.view = verifyContactFragment;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.h(cls, "modelClass");
        // The test passes for OrderViewModel and for any supertype of it, so
        // create(ViewModel.class) also returns a new OrderViewModel.
        if (cls.isAssignableFrom(OrderViewModel.class)) {
            return (T) new OrderViewModel(this.view);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
