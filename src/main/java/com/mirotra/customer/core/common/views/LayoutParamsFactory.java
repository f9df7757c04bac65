/*
 * Builds LinearLayout and FrameLayout params from dp values. Every width and height goes through
 * size(), so the -1 and -2 sentinels reach Android unchanged, while margins always go through
 * dpToPx.
 */
package com.mirotra.customer.core.common.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.mirotra.customer.core.common.utils.ResourceUtils;

/**
 * Layout params from sizes in dp; -1 is MATCH_PARENT and -2 WRAP_CONTENT.
 */
public final class LayoutParamsFactory {
    /**
     * Negative values are cast, not scaled, so -1f becomes -1 (MATCH_PARENT). Zero and positive
     * values are converted to pixels.
     */
    private static int size(float dp) {
        return dp < 0 ? (int) dp : ResourceUtils.dpToPx(dp);
    }

    public static LinearLayout.LayoutParams createLinear(int width, int height, float weight) {
        return new LinearLayout.LayoutParams(size(width), size(height), weight);
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height) {
        return new FrameLayout.LayoutParams(size(width), size(height));
    }

    public static FrameLayout.LayoutParams createFrame(int width, int height, int gravity) {
        return new FrameLayout.LayoutParams(size(width), size(height), gravity);
    }

    public static FrameLayout.LayoutParams createFrame(int width, float height, int gravity, float left, float top, float right, float bottom) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size(width), size(height), gravity);
        // Margins skip size(), so a negative margin is scaled like any other value.
        params.setMargins(ResourceUtils.dpToPx(left), ResourceUtils.dpToPx(top), ResourceUtils.dpToPx(right), ResourceUtils.dpToPx(bottom));
        return params;
    }

    /**
     * Sets the view's margins in dp, when its params have margins.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // When the params have no margins, such as a plain ViewGroup.LayoutParams, the view is
        // left unchanged.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(ResourceUtils.dpToPx(left), ResourceUtils.dpToPx(top), ResourceUtils.dpToPx(right), ResourceUtils.dpToPx(bottom));
            // Setting the params back makes the view lay out again with the new margins.
            view.setLayoutParams(params);
        }
    }
}
