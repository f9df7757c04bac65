/*
 * Adds a clear icon to an auto-complete field, in the left or right compound drawable slot, shown
 * only while the field is focused and not empty. The view is its own touch, focus and text-change
 * listener, stores the caller's touch and focus listeners, and forwards to them after its own
 * handling. Releasing a touch on the icon empties the text and calls the OnClearListener.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class ClearableAutoCompleteTextView extends AutoCompleteTextView implements View.OnTouchListener, View.OnFocusChangeListener, com.mirotra.customer.core.common.views.TextChangeWatcher.TextChangeListener {

    private IconLocation loc = IconLocation.RIGHT;
    private Drawable clearIcon;

    private View.OnTouchListener touchListener;

    private View.OnFocusChangeListener focusChangeListener;
    private OnClearListener listener;

    public ClearableAutoCompleteTextView(Context context) {
        super(context);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearableAutoCompleteTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Returns whatever sits in the icon slot, which may be a caller's drawable rather than
     * clearIcon.
     */
    private Drawable getDisplayedDrawable() {
        return (loc != null) ? getCompoundDrawables()[loc.idx] : null;
    }

    private void init() {
        // super is needed because both setters are overridden to only store the caller's listener.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        addTextChangedListener(new TextChangeWatcher(this, this));
        initIcon();
        setClearIconVisible(false);
    }

    private void initIcon() {
        // A drawable already in the slot becomes the icon; otherwise the tinted clear drawable is
        // used.
        clearIcon = null;
        if (loc != null)
            clearIcon = getCompoundDrawables()[loc.idx];

        if (clearIcon == null)
            clearIcon = DrawableHelper.tintResource(R.drawable.ic_clear_black_24dp, R.color.text_on_primary);

        // setCompoundDrawables draws with each drawable's existing bounds, so they are set here.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // For example, a 24 px icon with 8 px top and bottom padding needs a 40 px minimum height.
        int minHeight = getPaddingTop() + clearIcon.getIntrinsicHeight() + getPaddingBottom();

        if (getSuggestedMinimumHeight() < minHeight) {
            setMinimumHeight(minHeight);
        }
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            setClearIconVisible(!TextUtils.isEmpty(getText()));
        } else {
            setClearIconVisible(false);
        }

        if (focusChangeListener != null)
            focusChangeListener.onFocusChange(view, hasFocus);
    }

    @Override
    public void onTextChanged(EditText view, String text) {
        // Text changes while unfocused, such as from code, leave the icon as it is.
        if (isFocused()) {
            setClearIconVisible(!TextUtils.isEmpty(text));
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        Drawable d = getDisplayedDrawable();
        if (d != null) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // For RIGHT on a 300 px wide view with 16 px right padding and a 24 px icon, x from
            // 260 to 300 hits; y covers the full height.
            int left = (loc == IconLocation.LEFT) ? 0 : (getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth());
            int right = (loc == IconLocation.LEFT) ? (getPaddingLeft() + clearIcon.getIntrinsicWidth()) : getWidth();
            boolean tappedX = x >= left && x <= right && y >= 0 && y <= (getBottom() - getTop());
            if (tappedX) {
                // Down and move events in the strip are consumed too, so the caller's listener
                // never sees them.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                    if (listener != null) listener.didClearText();
                }
                return true;
            }
        }

        // Returning false lets the normal text field touch handling run.
        return (touchListener != null) ? touchListener.onTouch(view, motionEvent) : false;
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable[] cd = getCompoundDrawables();
        boolean wasVisible = (getDisplayedDrawable() != null);
        if (visible != wasVisible) {
            Drawable x = visible ? clearIcon : null;
            // super skips the override below, so toggling does not reload the icon; the other
            // slots keep their drawables.
            super.setCompoundDrawables((loc == IconLocation.LEFT) ? x : cd[0], cd[1], (loc == IconLocation.RIGHT) ? x : cd[2], cd[3]);
        }
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        // A drawable set into the slot from outside becomes the new clear icon.
        initIcon();
    }

    public void setIconLocation(IconLocation location) {
        this.loc = location;
        initIcon();
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener f) {
        focusChangeListener = f;
    }

    public void setOnTouchListener(View.OnTouchListener t) { touchListener = t; }

    public interface OnClearListener {
        void didClearText();
    }

    public enum IconLocation {
        LEFT(0), RIGHT(2);

        final int idx;

        IconLocation(int idx) { this.idx = idx; }
    }

}
