/*
 * Wraps an already inflated open-hours view and keeps only hours_container, found by plain
 * findViewById and null when absent; the root itself is not kept.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * View holder for the store's open hours screen (restaurants_f_open_hours).
 */
public final class OpenHoursBinding {
    public final LinearLayout hoursContainer;

    private OpenHoursBinding(LinearLayout hoursContainer) {
        this.hoursContainer = hoursContainer;
    }

    public static OpenHoursBinding bind(View rootView) {
        return new OpenHoursBinding(rootView.findViewById(R.id.hours_container));
    }
}
