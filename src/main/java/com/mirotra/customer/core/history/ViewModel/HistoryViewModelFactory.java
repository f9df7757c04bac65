/*
 * Supplies OrderDetailViewModel to the lifecycle ViewModelProvider, building a new instance with
 * no arguments; any other requested class causes an IllegalArgumentException.
 */
package com.mirotra.customer.core.history.ViewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import androidx.lifecycle.viewmodel.CreationExtras;

import vk.Intrinsics;

public final class HistoryViewModelFactory implements ViewModelProvider.Factory {
    public static final int VERSION = 0;

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        // Because of isAssignableFrom, asking for OrderDetailViewModel or any supertype of it,
        // ViewModel included, yields a new OrderDetailViewModel.
        if (modelClass.isAssignableFrom(OrderDetailViewModel.class)) {
            return (T) new OrderDetailViewModel();
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
