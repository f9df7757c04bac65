/*
 * Maps numeric unit-of-measure codes from JSON to constants, each holding two string resource ids:
 * an abbreviation and a measurement category. Gson decodes by the @SerializedName strings "1" to
 * "31", so reordering or inserting constants does not change how server codes map, though it would
 * shift ordinal(). Both ids stay unresolved, so callers turn them into text with their own
 * Context.
 */
package com.mirotra.customer.core.common.network;

import com.google.gson.annotations.SerializedName;
import com.yumasoft.ypos.sushiwhite.customer.R;

public enum UnitsOfMeasure {
    /**
     * Categories used are measurement_weight, masurement_volume, measurement_quantity,
     * measurement_length and measurement_square; the volume id is spelled masurement_volume and
     * must be referenced that way.
     */
    @SerializedName("1") OZ_OUNCE(R.string.uom_abreviation_oz, R.string.measurement_weight),
    @SerializedName("2") CT_CARAT(R.string.uom_abreviation_ct, R.string.measurement_weight),
    @SerializedName("3") LB_POUND(R.string.uom_abreviation_lb, R.string.measurement_weight),
    @SerializedName("4") ML_MILLILITRES(R.string.uom_abreviation_ml, R.string.masurement_volume),
    @SerializedName("5") EA_EACH(R.string.uom_abreviation_ea, R.string.measurement_quantity),
    @SerializedName("6") GR_GRAIN(R.string.uom_abreviation_gr, R.string.measurement_weight),
    @SerializedName("7") LTR_LITRE(R.string.uom_abreviation_l, R.string.masurement_volume),
    @SerializedName("8") GAL_GALLON(R.string.uom_abreviation_gal, R.string.masurement_volume),
    @SerializedName("9") QT_QUART(R.string.uom_abreviation_qt, R.string.masurement_volume),
    @SerializedName("10") PT_PINT(R.string.uom_abreviation_pt, R.string.masurement_volume),
    @SerializedName("11") YD_YARD(R.string.uom_abreviation_yd, R.string.measurement_length),
    /**
     * For example, a JSON "12" decodes to GRM_GRAM, whose abbreviation is uom_abreviation_g and
     * whose category is measurement_weight.
     */
    @SerializedName("12") GRM_GRAM(R.string.uom_abreviation_g, R.string.measurement_weight),
    @SerializedName("13") DOZ_DOSE(R.string.uom_abreviation_dose, R.string.measurement_quantity),
    @SerializedName("14") KG_KILOGRAM(R.string.uom_abreviation_kg, R.string.measurement_weight),
    @SerializedName("15") SQFT_SQUARE_FOOT(R.string.uom_abreviation_sqft, R.string.measurement_square),
    @SerializedName("16") SQYD_SQUARE_YARD(R.string.uom_abreviation_sqyd, R.string.measurement_square),
    @SerializedName("17") MM_MILIMETER(R.string.uom_abreviation_mm, R.string.measurement_length),
    @SerializedName("18") CM_CENTIMETER(R.string.uom_abreviation_cm, R.string.measurement_length),
    @SerializedName("19") IN_INCH(R.string.uom_abreviation_in, R.string.measurement_length),
    @SerializedName("20") FT_FOOT(R.string.uom_abreviation_ft, R.string.measurement_length),
    @SerializedName("21") PCS_PIECES(R.string.uom_abreviation_pcs, R.string.measurement_quantity),
    @SerializedName("22") MG_MILLIGRAM(R.string.uom_abreviation_mg, R.string.measurement_weight),
    @SerializedName("23") PCK_PACK(R.string.uom_abreviation_pck, R.string.measurement_quantity),
    @SerializedName("24") PRTN_PORTION(R.string.uom_abreviation_prtn, R.string.measurement_quantity),
    @SerializedName("25") SET_SET(R.string.uom_abreviation_set, R.string.measurement_quantity),
    @SerializedName("26") BTL_BTL(R.string.uom_abreviation_btl, R.string.measurement_quantity),
    @SerializedName("27") GLS_GLS(R.string.uom_abreviation_gls, R.string.measurement_quantity),
    /**
     * Code "28" shares both resource ids with "15", so the two yield the same text while remaining
     * distinct constants.
     */
    @SerializedName("28") SQFT_SQUARE_FEET(R.string.uom_abreviation_sqft, R.string.measurement_square),
    @SerializedName("29") M_METER(R.string.uom_abreviation_m, R.string.measurement_length),
    @SerializedName("30") CBM_CUBIC_METER(R.string.uom_abreviation_cbm, R.string.masurement_volume),
    /**
     * The last code is "31" and the list has no gaps; a code without a constant has nothing to
     * decode to.
     */
    @SerializedName("31") T_TONNE(R.string.uom_abreviation_t, R.string.measurement_weight);

    public final int abbreviationRes;
    /**
     * Public final ints read directly by callers; this enum defines no accessors or lookup
     * helpers.
     */
    public final int measurementRes;

    UnitsOfMeasure(int abbreviationRes, int measurementRes) {
        this.abbreviationRes = abbreviationRes;
        this.measurementRes = measurementRes;
    }
}
