/*
 * Frame layout for the scanner dialog whose measured height is reduced by the action button
 * height, so the dialog keeps room for its buttons.
 */
package com.mirotra.customer.core.common.misc.qr;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yumasoft.ypos.sushiwhite.customer.R;

public class ViewFinderLayout extends FrameLayout {

    public ViewFinderLayout(Context context) {
        super(context);
    }

    // Caps the height so the dialog's action buttons stay visible
    @Override
    protected void onMeasure(int i, int i2) {
        // Example: with 1000 px offered and a 48 px action button height, children get at most 952
        // px. Integer.MIN_VALUE equals MeasureSpec.AT_MOST, so this is an upper bound, not an
        // exact height.
        int size = MeasureSpec.getSize(i2) - getResources().getDimensionPixelSize(R.dimen.action_button_height);
        super.onMeasure(i, MeasureSpec.makeMeasureSpec(size, Integer.MIN_VALUE));
    }

    public ViewFinderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ViewFinderLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
