/*
 * Creates OrderStatusViewModel instances from the stored context and host when a requester asks
 * for one; any other requested class raises IllegalArgumentException.
 */
package com.mirotra.customer.core.homescreen.models;

import android.content.Context;

import androidx.fragment.app.t_2;
import androidx.lifecycle.a1_2;
import androidx.lifecycle.x0_2;

import org.jetbrains.annotations.NotNull;

public final class ViewModelFactory implements a1_2.b_2 {

    public static final int MAX_CACHE = 8;

    @NotNull
    private final Context context;

    @NotNull
    private final t_2 host;

    public ViewModelFactory(@NotNull Context context, @NotNull t_2 host) {
        this.context = context;
        this.host = host;
    }

    @Override
    public <T extends x0_2> T create(@NotNull Class<T> modelClass) {
        T result;

        if(modelClass.isAssignableFrom(OrderStatusViewModel.class)) {
            // isAssignableFrom also accepts a supertype of OrderStatusViewModel. host must be a
            // FragmentActivity, or the cast throws ClassCastException.
            result = (T) (Object) new OrderStatusViewModel(this.context, (androidx.fragment.app.FragmentActivity) this.host);
        }
        else {
            throw new IllegalArgumentException("Unknown ViewModel class");
        }
        return result;
    }
}
