/*
 * Maps the numeric allergen codes used in JSON to constants, each carrying an icon resource and a
 * tooltip string. Gson matches values by the @SerializedName strings, so a JSON "5" becomes
 * PEANUTS regardless of constant order.
 */
package com.mirotra.customer.core.common.network;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.yumasoft.ypos.sushiwhite.customer.R;

public enum Allergen {
    /**
     * The tooltip text is looked up through ResourceUtils.getString once, while the enum class
     * initializes, so each constant keeps that string for the rest of the process; only the
     * drawable stays a resource id.
     */
    @SerializedName("1") GLUTEN(R.drawable.ic_allg_gluten, ResourceUtils.getString(R.string.allergens_tooltip_gluten)),
    @SerializedName("2") CRUSTACEANS(R.drawable.ic_allg_crustaceans, ResourceUtils.getString(R.string.allergens_tooltip_crustaceans)),
    @SerializedName("3") EGG(R.drawable.ic_allg_eggs, ResourceUtils.getString(R.string.allergens_tooltip_eggs)),
    @SerializedName("4") FISH(R.drawable.ic_allg_fish, ResourceUtils.getString(R.string.allergens_tooltip_fish)),
    @SerializedName("5") PEANUTS(R.drawable.ic_allg_peanut, ResourceUtils.getString(R.string.allergens_tooltip_peanuts)),
    @SerializedName("6") SOYBEANS(R.drawable.ic_allg_soya, ResourceUtils.getString(R.string.allergens_tooltip_soya)),
    @SerializedName("7") MILK(R.drawable.ic_allg_dairy, ResourceUtils.getString(R.string.allergens_tooltip_milk)),
    @SerializedName("8") NUTS(R.drawable.ic_allg_tree_nuts, ResourceUtils.getString(R.string.allergens_tooltip_nuts)),
    @SerializedName("9") CELERY(R.drawable.ic_allg_celery, ResourceUtils.getString(R.string.allergens_tooltip_celery)),
    @SerializedName("10") MUSTARD(R.drawable.ic_allg_mustard, ResourceUtils.getString(R.string.allergens_tooltip_mustard)),
    @SerializedName("11") SESAME(R.drawable.ic_allg_sesame, ResourceUtils.getString(R.string.allergens_tooltip_sesame)),
    @SerializedName("12") SULPHUR_DIOXIDE(R.drawable.ic_allg_sulphur_dioxide, ResourceUtils.getString(R.string.allergens_tooltip_sulphites)),
    @SerializedName("13") LUPIN(R.drawable.ic_allg_lupin, ResourceUtils.getString(R.string.allergens_tooltip_lupin)),
    @SerializedName("14") MOLLUSCS(R.drawable.ic_allg_molluscs, ResourceUtils.getString(R.string.allergens_tooltip_molluscs)),
    @SerializedName("15") WHEAT(R.drawable.ic_allg_wheat, ResourceUtils.getString(R.string.allergens_tooltip_wheat)),
    /**
     * Codes run from "1" to "16" without gaps; a value outside that range has no constant here.
     */
    @SerializedName("16") TREENUT(R.drawable.ic_allg_tree_nut, ResourceUtils.getString(R.string.allergens_tooltip_treenut));

    public final int drawableRes;
    /**
     * Holds already-resolved text, unlike the resource ids in UnitsOfMeasure; it is public and
     * final, so callers read it directly.
     */
    public final String tooltip;

    Allergen(int drawableRes, String tooltip) {
        this.drawableRes = drawableRes;
        this.tooltip = tooltip;
    }
}
