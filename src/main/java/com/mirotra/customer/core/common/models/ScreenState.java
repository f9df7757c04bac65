package com.mirotra.customer.core.common.models;

import androidx.lifecycle.z_2;

/**
 * What a list screen observes (up to three live values) and the two actions it can run, such as
 * retry and refresh.
 */
public class ScreenState {
    public final z_2 firstList;
    public final z_2 secondList;
    public final z_2 thirdList;
    public final Runnable primaryAction;
    public final Runnable secondaryAction;

    public ScreenState(z_2 firstList, z_2 secondList, z_2 thirdList, Runnable primaryAction, Runnable secondaryAction) {
        this.firstList = firstList;
        this.secondList = secondList;
        this.thirdList = thirdList;
        this.primaryAction = primaryAction;
        this.secondaryAction = secondaryAction;
    }
}
