package com.mirotra.customer.core.store.misc;

import com.yumasoft.ypos.sushiwhite.customer.R;

/**
 * The row layouts of the menu screens; a branded build may supply its own.
 */
public class MenuLayouts {
    public int getMenuItemLayoutId() {
        return R.layout.restaurants_li_menu_item_one_column;
    }

    public int getCategoryLayout() {
        return R.layout.restaurants_li_menu_category;
    }

    public int getPromoLayout() {
        return R.layout.restaurants_li_menu_promo;
    }
}
