/*
 * Square button with a max height, inherited from MaxHeightButton, that also centres its text and
 * left drawable as one block.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * The CenteredMaxHeightButton provides an interface to support content-centered button
 * with a max height
 */
public class CenteredMaxHeightButton extends MaxHeightButton {

    public CenteredMaxHeightButton(Context context) {
        super(context);
        init();
    }

    public CenteredMaxHeightButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CenteredMaxHeightButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Start gravity puts the content at the left padding, and onDraw then shifts it to the
        // centre.
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The width is the view width minus left and right padding, which is the area the block is
        // centred in.
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        TransformationMethod transformationMethod = getTransformationMethod();
        String source = transformationMethod != null ?
                transformationMethod.getTransformation(getText(), this).toString() :
                getText().toString();
        float textWidth = getPaint().measureText(source);
        float drawableWidth = getCompoundDrawables()[0] != null ? getCompoundDrawables()[0].getIntrinsicWidth() : 0;
        // Drawable padding counts only when there is text and a left drawable. With text alone,
        // the block is just the text width.
        float padding = (textWidth > 0) && getCompoundDrawables()[0] != null ? getCompoundDrawablePadding() : 0;
        float fullWidth = textWidth + padding + drawableWidth;
        // For example, with 150 of inner width, text 60, drawable 20 and padding 10, the block is
        // 90 and the shift is 30. A block wider than the inner width gives a negative shift.
        float leftTransposition = (width - fullWidth) / 2;
        canvas.translate(leftTransposition, 0);
        super.onDraw(canvas);
    }

}
