/*
 * The superclass measures the width first, then only the height is replaced.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view whose height is 9/16 of its width.
 */
public class SixteenToNineImageView extends AppCompatImageView {
    public SixteenToNineImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer arithmetic truncates: width 320 gives 180, and width 100 gives 56 (900 / 16 =
        // 56.25).
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth() * 9 / 16);
    }
}
