/*
 * Button measured as a square whose side comes from the incoming width and height constraints and
 * is capped by the button's max height.
 */
package com.mirotra.customer.core.common.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.Button;

public class MaxHeightButton extends Button {

    public MaxHeightButton(Context context) {
        super(context);
    }

    public MaxHeightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MaxHeightButton(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Square size: the exact width, else the exact height, else the smaller side; capped at the max height
        int measuredDimension;
        if (widthMode == MeasureSpec.EXACTLY && widthSize > 0) {
            measuredDimension = widthSize;
        } else if (heightMode == MeasureSpec.EXACTLY && heightSize > 0) {
            measuredDimension = heightSize;
        } else {
            // This applies when neither side is exact with a positive size. For example, width
            // AT_MOST 300 with height AT_MOST 500 gives 300, and an unspecified side of size 0
            // gives 0.
            measuredDimension = widthSize < heightSize ? widthSize : heightSize;
        }

        // The chosen side becomes an exact spec, and the same spec is used for both width and
        // height below.
        measuredDimension = MeasureSpec.makeMeasureSpec(measuredDimension, MeasureSpec.EXACTLY);
        // The cap applies only when a positive max height is set. For example, a side of 300 with
        // a max height of 240 becomes 240.
        if (getMaxHeight() > 0 && MeasureSpec.getSize(measuredDimension) > getMaxHeight()) {
            measuredDimension = MeasureSpec.makeMeasureSpec(getMaxHeight(), MeasureSpec.EXACTLY);
        }

        // Passing one exact spec as both width and height makes the button square.
        super.onMeasure(measuredDimension, measuredDimension);
    }
}
