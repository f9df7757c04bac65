/*
 * Adds one LiveData screen state, which subclasses build in createState(). Three public streams
 * are derived from it through w0_2.c, and each picks one field of ScreenState. The two run methods
 * invoke whichever action the current state carries.
 */
package com.mirotra.customer.core.base.viewModels;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.m0_2;
import androidx.lifecycle.w0_2;
import androidx.lifecycle.z_2;

import com.mirotra.customer.core.common.models.ScreenState;

abstract public class StatefulViewModel<Item> extends BaseViewModel {

    /**
     * This initializer runs before the subclass constructor body, so createState() cannot rely on
     * subclass fields. The three streams below are declared after it, so state is already assigned
     * when they are built.
     */
    protected final LiveData state = createState();

    public StatefulViewModel(@NonNull Application application, m0_2 savedState) {
        super(application, savedState);
    }

    abstract protected LiveData createState();

    /**
     * Each selector casts the emitted value to ScreenState, so createState() must only emit
     * ScreenState values.
     */
    public final z_2<androidx.paging.PagedList<Item>> firstList = w0_2.c(state, value -> selectFirst((ScreenState) value));
    public final z_2<api.NetworkState> secondList = w0_2.c(state, value -> selectSecond((ScreenState) value));
    public final z_2<api.NetworkState> thirdList = w0_2.c(state, value -> selectThird((ScreenState) value));

    private static z_2 selectFirst(ScreenState state) {
        return state.firstList;
    }

    private static z_2 selectSecond(ScreenState state) {
        return state.secondList;
    }

    private static z_2 selectThird(ScreenState state) {
        return state.thirdList;
    }

    public void runPrimaryAction() {
        ScreenState state = (ScreenState) this.state.e();
        // Nothing runs when no state value is present yet or when the state has no primary action.
        if (state != null && state.primaryAction != null) {
            state.primaryAction.run();
        }
    }

    public void runSecondaryAction() {
        ScreenState state = (ScreenState) this.state.e();
        if (state != null && state.secondaryAction != null) {
            state.secondaryAction.run();
        }
    }
}
