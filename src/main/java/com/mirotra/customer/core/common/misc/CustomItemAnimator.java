/*
 * Item animator that shortens three animations for RecyclerView lists.
 */
package com.mirotra.customer.core.common.misc;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Quicker item animations for long lists.
 */
public class CustomItemAnimator extends DefaultItemAnimator {
    public CustomItemAnimator() {
        // All three durations are 150 ms; change animations keep the DefaultItemAnimator duration.
        setAddDuration(150);
        setRemoveDuration(150);
        setMoveDuration(150);
    }
}
