/*
 * Lists the award kinds a promo can give; each constant carries one code used both as its JSON
 * value via SerializedName and as filterValue, plus a name and a text template string resource.
 */
package com.mirotra.customer.core.promo.model;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.sushiwhite.customer.R;

public enum AwardType {
    /**
     * PRICE_REDUCTION and PERCENT_REDUCTION use the same two string resources, so only the code
     * tells them apart.
     */
    @SerializedName("1")
    PRICE_REDUCTION("1", R.string.award_price_discount, R.string.award_price_discount_templ),
    @SerializedName("2")
    PERCENT_REDUCTION("2", R.string.award_price_discount, R.string.award_price_discount_templ),
    /**
     * For SPECIFIER_PRICE and POINTS the template resource is the same as the name resource.
     */
    @SerializedName("3")
    SPECIFIER_PRICE("3", R.string.award_specifier_price, R.string.award_specifier_price),
    @SerializedName("4")
    POINTS("4", R.string.award_points, R.string.award_points),
    @SerializedName("5")
    FREE_ITEMS("5", R.string.award_free_items, R.string.award_free_items_templ),
    @SerializedName("6")
    FREE_ITEMS_TO_CHOOSE("6", R.string.award_free_items, R.string.award_free_items_templ);

    /**
     * Holds the same code as the constant's SerializedName value.
     */
    public final String filterValue;
    public final int nameRes;
    public final int templateRes;

    AwardType(String filterValue, int nameRes, int templateRes) {
        this.filterValue = filterValue;
        this.nameRes = nameRes;
        this.templateRes = templateRes;
    }
}
