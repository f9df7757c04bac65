package com.mirotra.customer.core.common.misc;

import androidx.recyclerview.widget.DefaultItemAnimator;

/**
 * Item animations of lists whose rows change in place: changed rows are not cross-faded.
 */
public class RecyclerItemAnimator extends DefaultItemAnimator {
    public RecyclerItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
