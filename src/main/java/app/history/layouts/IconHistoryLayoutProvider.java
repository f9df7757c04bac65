/*
 * HistoryLayoutProvider variant whose getLayoutId returns history_li_order_with_icon instead of
 * the base row layout.
 */
package app.history.layouts;

import com.yumasoft.ypos.sushiwhite.customer.R;

public class IconHistoryLayoutProvider extends HistoryLayoutProvider {
    @Override
    public int getLayoutId() {
        return R.layout.history_li_order_with_icon;
    }
}
