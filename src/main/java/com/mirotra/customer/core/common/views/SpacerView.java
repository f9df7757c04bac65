package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.view.View;

/**
 * An empty view that only takes up room in a layout.
 */
public class SpacerView extends View {
    public SpacerView(Context context) {
        super(context);
    }
}
