/*
 * Returns the history_li_order layout id; subclasses override getLayoutId to swap the row layout.
 */
package app.history.layouts;

import com.yumasoft.ypos.sushiwhite.customer.R;

public class HistoryLayoutProvider {
    public int getLayoutId() {
        return R.layout.history_li_order;
    }
}
