/*
 * Inflates a layout with one circle view into this frame and tints the circle's background either
 * the accent colour or a disabled colour. The first tint follows a styled attribute; later tints
 * follow setChecked.
 */
package com.mirotra.customer.core.common.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.yumasoft.ypos.sushiwhite.customer.R;

public class CircleView extends FrameLayout {

    private boolean checked;
    private final boolean enabled;

    private View circleView;

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);
        // Index 0 of the CircleView styleable, false when the attribute is absent; the field is
        // final, so it only affects the first tint.
        enabled = typeArray.getBoolean(0, false);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.circle_view, this);
        circleView = view.findViewById(R.id.circle);
        circleView.getBackground().setTint(getResources().getColor(enabled ? R.color.accent : R.color.modifier_check_disabled));
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        // Tints by checked state, replacing the colour chosen from the attribute.
        circleView.getBackground().setTint(getResources().getColor(checked ? R.color.accent : R.color.modifier_check_disabled));
    }

    /**
     * Changes only the framework enabled state, not the tint.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

}
