/*
 * Builds MainViewModel with the stored Application and leaves every other class to the base
 * factory's no-argument creation.
 */
package com.mirotra.customer.core.common.viewModels;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;

    public ViewModelFactory(Application application) {
        this.application = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // An exact class match, so a MainViewModel subclass falls through to the base factory.
        if (Intrinsics.areEqual(modelClass, MainViewModel.class)) {
            return (T) new MainViewModel(application);
        }

        return super.create(modelClass);
    }
}
