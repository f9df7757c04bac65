/*
 * Supplies the view-model factory for the order detail fragment. Its single shared instance builds
 * a new HistoryViewModelFactory on each invoke, and the fragment uses it as the factory producer
 * for its lazily created view model.
 */
package com.mirotra.customer.core.history.fragments;

import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.history.ViewModel.HistoryViewModelFactory;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ViewModelFactoryProvider extends Lambda<ViewModelProvider.Factory> implements Function0<ViewModelProvider.Factory> {
    public static final ViewModelFactoryProvider INSTANCE = new ViewModelFactoryProvider();

    @Override
    public final ViewModelProvider.Factory invoke() {
        return new HistoryViewModelFactory();
    }

    ViewModelFactoryProvider() {
        super(0);
    }
}
