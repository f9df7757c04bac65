/*
 * Builds nutrition panels from the nutrition_layout resource for a modifier selection, an order
 * item or a menu item. The modifier and menu item paths choose a NutritionHideMode from the item's
 * isEnergyHidden and isNutritionHidden flags and pass it to applyHideRules. That method sets
 * layout params with margins, formats and fills every nutrient value, then hides the group the
 * mode names. The order item path skips applyHideRules: it copies the stored totals into the
 * energy and macro fields and hides the four secondary rows. Each call inflates a new view with no
 * parent, so attaching it is left to the caller.
 */
package com.mirotra.customer.core.common.misc;

import modifiers.ModifierSelection;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

public class NutritionViews {

    /**
     * Uses commonModifier first and falls back to relatedModifier only when commonModifier is
     * null. If both are null, the view is returned with no text set and no hide rules applied.
     */
    public static View createModifierView(Context context, ModifierSelection modifier) {
        View view = LayoutInflater.from(context).inflate(R.layout.nutrition_layout, null, false);
        TextView modifierWeight = (TextView) view.findViewById(R.id.modifier_weight);
        TextView modifierDescription = (TextView) view.findViewById(R.id.modifier_description);
        if (modifier.commonModifier != null) {
            // The weight and description views are only ever made VISIBLE here. When the condition
            // fails they keep whatever visibility the layout gives them.
            if (modifier.isWeightShown()) {
                modifierWeight.setVisibility(View.VISIBLE);
                // Weight text is built from the modifier's net weight together with its uom and
                // volumeUom values.
                modifierWeight.setText(DateFormatter.formatWeight(context, modifier.commonModifier.netWeight, modifier.commonModifier.uom, modifier.commonModifier.volumeUom));
            }
            if (!StringUtils.isEmpty(modifier.commonModifier.description)) {
                modifierDescription.setVisibility(View.VISIBLE);
                modifierDescription.setText(modifier.commonModifier.description);
            }
            // The combined case is tested first so that it takes priority over the single-flag
            // branches. For example, energy hidden = true and nutrition hidden = false selects
            // HIDE_ENERGY_PART. That hides the kilocalorie, protein, fat and carbohydrate values
            // and labels, while sugar, sodium, fiber and saturated fat stay shown.
            if (modifier.isEnergyHidden() && modifier.isNutritionHidden()) {
                applyHideRules(NutritionHideMode.HIDE_ENERGY_AND_NUTRITION_PART, view, null, modifier);
            } else if (modifier.isEnergyHidden()) {
                applyHideRules(NutritionHideMode.HIDE_ENERGY_PART, view, null, modifier);
            } else if (modifier.isNutritionHidden()) {
                applyHideRules(NutritionHideMode.HIDE_NUTRITION_PART, view, null, modifier);
            } else if (!modifier.isEnergyHidden() && !modifier.isNutritionHidden()) {
                applyHideRules(NutritionHideMode.DO_NOT_HIDE, view, null, modifier);
            }

        } else if (modifier.relatedModifier != null) {
            if (modifier.isWeightShown()) {
                modifierWeight.setVisibility(View.VISIBLE);
                modifierWeight.setText(DateFormatter.formatWeight(context, modifier.relatedModifier.netWeight, modifier.relatedModifier.uom, modifier.relatedModifier.volumeUom));
            }
            if (!StringUtils.isEmpty(modifier.relatedModifier.description)) {
                modifierDescription.setVisibility(View.VISIBLE);
                modifierDescription.setText(modifier.relatedModifier.description);
            }
            if (modifier.isEnergyHidden() && modifier.isNutritionHidden()) {
                applyHideRules(NutritionHideMode.HIDE_ENERGY_AND_NUTRITION_PART, view, null, modifier);
            } else if (modifier.isEnergyHidden()) {
                applyHideRules(NutritionHideMode.HIDE_ENERGY_PART, view, null, modifier);
            } else if (modifier.isNutritionHidden()) {
                applyHideRules(NutritionHideMode.HIDE_NUTRITION_PART, view, null, modifier);
            } else if (!modifier.isEnergyHidden() && !modifier.isNutritionHidden()) {
                applyHideRules(NutritionHideMode.DO_NOT_HIDE, view, null, modifier);
            }

        }

        return view;
    }

    /**
     * Copies the order item's total fields into the views as they are, without nutrient
     * formatting. Because applyHideRules is not called, no layout params or margins are set on the
     * root.
     */
    public static View createOrderItemView(Context context, OrderItem orderItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.nutrition_layout, null, false);
        TextView multipliedEnergyQuantity = (TextView) view.findViewById(R.id.kilocalories_qty);
        TextView multipliedProteinWeight = (TextView) view.findViewById(R.id.protein_weight);
        TextView multipliedCarbohydratesWeight = (TextView) view.findViewById(R.id.carbohydrate_weight);
        TextView multipliedFatWeight = (TextView) view.findViewById(R.id.fat_weight);

        // Only the energy and macro rows are filled; the secondary rows are hidden just below.
        multipliedEnergyQuantity.setText(orderItem.totalKiloCalories);
        multipliedProteinWeight.setText(orderItem.totalProtein);
        multipliedCarbohydratesWeight.setText(orderItem.totalCarbohydrate);
        multipliedFatWeight.setText(orderItem.totalFat);

        TextView sugarQuantity = (TextView) view.findViewById(R.id.sugar_weight);
        TextView sodiumQuantity = (TextView) view.findViewById(R.id.sodium_weight);
        TextView fiberQuantity = (TextView) view.findViewById(R.id.fiber_weight);
        TextView saturatedFatQuantity = (TextView) view.findViewById(R.id.saturated_fat_weight);
        TextView sugarName = (TextView) view.findViewById(R.id.sugar_name);
        TextView sodiumName = (TextView) view.findViewById(R.id.sodium_name);
        TextView fiberName = (TextView) view.findViewById(R.id.fiber_name);
        TextView saturatedFatName = (TextView) view.findViewById(R.id.saturated_fat_name);

        // Only the quantity views are null-checked. Each matching name view is expected to exist
        // whenever its quantity view does.
        if (sugarQuantity != null) {
            sugarQuantity.setVisibility(View.GONE);
            sugarName.setVisibility(View.GONE);
        }
        if (sodiumQuantity != null) {
            sodiumQuantity.setVisibility(View.GONE);
            sodiumName.setVisibility(View.GONE);
        }
        if (fiberQuantity != null) {
            fiberQuantity.setVisibility(View.GONE);
            fiberName.setVisibility(View.GONE);
        }
        if (saturatedFatQuantity != null) {
            saturatedFatQuantity.setVisibility(View.GONE);
            saturatedFatName.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Passes a null modifier, so applyHideRules reads its values from menuItem. The branches are
     * checked in the same order as in createModifierView.
     */
    public static View createMenuItemView(Context context, MenuItemVo menuItem) {
        View view = LayoutInflater.from(context).inflate(R.layout.nutrition_layout, null, false);

        if (menuItem.isEnergyHidden() && menuItem.isNutritionHidden()) {
            applyHideRules(NutritionHideMode.HIDE_ENERGY_AND_NUTRITION_PART, view, menuItem, null);
        } else if (menuItem.isEnergyHidden()) {
            applyHideRules(NutritionHideMode.HIDE_ENERGY_PART, view, menuItem, null);
        } else if (menuItem.isNutritionHidden()) {
            applyHideRules(NutritionHideMode.HIDE_NUTRITION_PART, view, menuItem, null);
        }
        return view;
    }

    /**
     * Sets the root's layout params, fills all eight nutrient views from whichever source is
     * present, then applies the visibility changes for the given mode. Exactly one of menuItem or
     * modifier is expected to be non-null.
     */
    private static void applyHideRules(NutritionHideMode mode, View view, MenuItemVo menuItem, ModifierSelection modifier) {
        // A view inflated with a null parent has no layout params from the XML root, so they are
        // set here. setMargins takes pixels, so the 12 px margin appears smaller on denser
        // screens.
        android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.MATCH_PARENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(12, 12, 12, 12);
        view.setLayoutParams(params);

        GridLayout energyValueLayout = (GridLayout) view.findViewById(R.id.energy_value_layout);
        TextView kilocaloriesQty = (TextView) view.findViewById(R.id.kilocalories_qty);
        TextView kilocaloriesName = (TextView) view.findViewById(R.id.kilocalories_name);
        TextView proteinWeight = (TextView) view.findViewById(R.id.protein_weight);
        TextView proteinName = (TextView) view.findViewById(R.id.protein_name);
        TextView carbohydrateWeight = (TextView) view.findViewById(R.id.carbohydrate_weight);
        TextView carbohydrateName = (TextView) view.findViewById(R.id.carbohydrate_name);
        TextView fatWeight = (TextView) view.findViewById(R.id.fat_weight);
        TextView fatName = (TextView) view.findViewById(R.id.fat_name);
        TextView sugarQuantity = (TextView) view.findViewById(R.id.sugar_weight);
        TextView sugarName = (TextView) view.findViewById(R.id.sugar_name);
        TextView sodiumQuantity = (TextView) view.findViewById(R.id.sodium_weight);
        TextView sodiumName = (TextView) view.findViewById(R.id.sodium_name);
        TextView fiberQuantity = (TextView) view.findViewById(R.id.fiber_weight);
        TextView fiberName = (TextView) view.findViewById(R.id.fiber_name);
        TextView saturatedFatQuantity = (TextView) view.findViewById(R.id.saturated_fat_weight);
        TextView saturatedFatName = (TextView) view.findViewById(R.id.saturated_fat_name);

        // Empty-string defaults apply when neither source yields data, for example a modifier
        // whose commonModifier and relatedModifier are both null. In that case every row ends up
        // with empty text.
        String kEnergy = "";
        String multipliedProtein = "";
        String multipliedCarbohydrate = "";
        String multipliedFat = "";
        String sugar = "";
        String sodium = "";
        String fiber = "";
        String saturatedFat = "";
        // menuItem wins if both are passed. Energy and macro values are formatted with the flag
        // set to true, and the four secondary nutrients with it set to false.
        if (menuItem != null) {
            kEnergy = DateFormatter.formatNutrient(menuItem.multipliedKiloCalories, true);
            multipliedProtein = DateFormatter.formatNutrient(menuItem.multipliedProtein, true);
            multipliedCarbohydrate = DateFormatter.formatNutrient(menuItem.multipliedCarbohydrate, true);
            multipliedFat = DateFormatter.formatNutrient(menuItem.multipliedFat, true);
            sugar = DateFormatter.formatNutrient(menuItem.sugar, false);
            sodium = DateFormatter.formatNutrient(menuItem.sodium, false);
            fiber = DateFormatter.formatNutrient(menuItem.fiber, false);
            saturatedFat = DateFormatter.formatNutrient(menuItem.saturatedFat, false);
        } else if (modifier != null) {
            if (modifier.commonModifier != null) {
                kEnergy = DateFormatter.formatNutrient(modifier.commonModifier.multipliedKiloCalories, true);
                multipliedProtein = DateFormatter.formatNutrient(modifier.commonModifier.multipliedProtein, true);
                multipliedCarbohydrate = DateFormatter.formatNutrient(modifier.commonModifier.multipliedCarbohydrate, true);
                multipliedFat = DateFormatter.formatNutrient(modifier.commonModifier.multipliedFat, true);
                sugar = DateFormatter.formatNutrient(modifier.commonModifier.sugar, false);
                sodium = DateFormatter.formatNutrient(modifier.commonModifier.sodium, false);
                fiber = DateFormatter.formatNutrient(modifier.commonModifier.fiber, false);
                saturatedFat = DateFormatter.formatNutrient(modifier.commonModifier.saturatedFat, false);
            } else if (modifier.relatedModifier != null) {
                kEnergy = DateFormatter.formatNutrient(modifier.relatedModifier.multipliedKiloCalories, true);
                multipliedProtein = DateFormatter.formatNutrient(modifier.relatedModifier.multipliedProtein, true);
                multipliedCarbohydrate = DateFormatter.formatNutrient(modifier.relatedModifier.multipliedCarbohydrate, true);
                multipliedFat = DateFormatter.formatNutrient(modifier.relatedModifier.multipliedFat, true);
                sugar = DateFormatter.formatNutrient(modifier.relatedModifier.sugar, false);
                sodium = DateFormatter.formatNutrient(modifier.relatedModifier.sodium, false);
                fiber = DateFormatter.formatNutrient(modifier.relatedModifier.fiber, false);
                saturatedFat = DateFormatter.formatNutrient(modifier.relatedModifier.saturatedFat, false);
            }
        }

        // Text is written before the visibility switch, so rows hidden below still hold their
        // values.
        kilocaloriesQty.setText(kEnergy);
        proteinWeight.setText(multipliedProtein);
        fatWeight.setText(multipliedFat);
        carbohydrateWeight.setText(multipliedCarbohydrate);

        sugarQuantity.setText(sugar);
        sodiumQuantity.setText(sodium);
        fiberQuantity.setText(fiber);
        saturatedFatQuantity.setText(saturatedFat);

        // Every mode except DO_NOT_HIDE only removes views with GONE; nothing is made visible
        // here.
        switch (mode) {
            case DO_NOT_HIDE: {
                return;
            }
            case HIDE_NUTRITION_PART: {
                sugarQuantity.setVisibility(View.GONE);
                sodiumQuantity.setVisibility(View.GONE);
                fiberQuantity.setVisibility(View.GONE);
                saturatedFatQuantity.setVisibility(View.GONE);
                sugarName.setVisibility(View.GONE);
                sodiumName.setVisibility(View.GONE);
                fiberName.setVisibility(View.GONE);
                saturatedFatName.setVisibility(View.GONE);
                break;
            }
            // Hides the energy_value_layout grid as a whole rather than its individual text views.
            case HIDE_ENERGY_AND_NUTRITION_PART: {
                energyValueLayout.setVisibility(View.GONE);
                break;
            }
            case HIDE_ENERGY_PART: {
                kilocaloriesQty.setVisibility(View.GONE);
                proteinWeight.setVisibility(View.GONE);
                fatWeight.setVisibility(View.GONE);
                carbohydrateWeight.setVisibility(View.GONE);
                kilocaloriesName.setVisibility(View.GONE);
                proteinName.setVisibility(View.GONE);
                fatName.setVisibility(View.GONE);
                carbohydrateName.setVisibility(View.GONE);
                break;
            }
        }
    }

    /**
     * Selects which group of nutrition views applyHideRules removes; the callers derive it from
     * the two hidden flags.
     */
    enum NutritionHideMode {
        DO_NOT_HIDE,
        HIDE_ENERGY_PART,
        HIDE_NUTRITION_PART,
        HIDE_ENERGY_AND_NUTRITION_PART
    }
}
