/*
 * Builds a VehicleListViewModel for a ClientsCarBottomSheetFragment. The fragment given at
 * construction is passed to every model this factory creates, and requests it cannot serve end in
 * an IllegalArgumentException.
 */
package com.mirotra.customer.core.order.viewModel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.order.fragments.ClientsCarBottomSheetFragment;

import kotlin.jvm.internal.Intrinsics;

public final class VehicleListViewModelFactory implements ViewModelProvider.Factory {
    public static final int VERSION = 8;
    private final ClientsCarBottomSheetFragment view;

    public VehicleListViewModelFactory(ClientsCarBottomSheetFragment clientsCarBottomSheetFragment) {
        Intrinsics.h(clientsCarBottomSheetFragment, "view");
        this.view = clientsCarBottomSheetFragment;
    }

    @Override // androidx.lifecycle.ViewModelProvider.Factory
    public <T extends ViewModel> T create(Class<T> cls) {
        Intrinsics.h(cls, "modelClass");
        // The test passes for VehicleListViewModel and its supertypes, so create(ViewModel.class)
        // returns one, while an unrelated model class throws. Each call makes a new instance, and
        // that instance starts its own vehicle load in its constructor.
        if (cls.isAssignableFrom(VehicleListViewModel.class)) {
            return (T) new VehicleListViewModel(this.view);
        }
        throw new IllegalArgumentException("Unknown ViewModel class");
    }
}
