package modifiers;

import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.store.network.dtos.ImageDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierGroupResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuCommonModifierResponseDto;
import com.mirotra.customer.core.store.network.dtos.MenuRelatedModifierResponseDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import callbacks.Callback1;
import callbacks.Callback2;
import ordering.ModifierPriceCalculator;

/**
 * One modifier on the item screen: an extra (related modifier, counted in the calculator under its
 * key, with extras of its own in children) or a choice of a group (common modifier, counted in its
 * group). The count lives in the modifier DTO; the views register their callbacks here.
 */
public class ModifierSelection {
    public enum Type {
        ITEM_MODIFIER_PLURAL(R.layout.modifier_plural),
        ITEM_MODIFIER_NON_PLURAL(R.layout.modifier_non_plural),
        ITEM_MODIFIER_SIMPLE(R.layout.modifier_simple);

        public final int layoutId;

        Type(int layoutId) {
            this.layoutId = layoutId;
        }
    }

    public final MenuRelatedModifierResponseDto relatedModifier;
    public final MenuCommonModifierResponseDto commonModifier;
    public final MenuCommonModifierGroupResponseDto group;
    public final List<ModifierSelection> children = new ArrayList<>();
    public final Type type;
    /** Whether the cards of this group show pictures (set when any of them has one). */
    public boolean hasPhoto;
    public Callback2 refreshCallback;
    public Callback2 updateCallback;
    public Callback1 validationListener;
    public Callback1 checkedListener;
    private final String title;

    /**
     * An extra; title is the name of the extra it belongs to ("" at the top).
     */
    public ModifierSelection(MenuRelatedModifierResponseDto modifier, String title) {
        relatedModifier = modifier;
        commonModifier = null;
        group = null;
        this.title = title;
        if (modifier.children != null) {
            for (MenuRelatedModifierResponseDto child : modifier.children) {
                children.add(new ModifierSelection(child, modifier.name));
            }
            markPhotos(children);
        }
        type = typeOf(modifier.image, modifier.maxQuantity == 1);
    }

    public ModifierSelection(MenuCommonModifierGroupResponseDto group, MenuCommonModifierResponseDto modifier) {
        relatedModifier = null;
        commonModifier = modifier;
        this.group = group;
        title = group.name;
        type = typeOf(modifier.image, group.maxSelections == 1 || modifier.maxNumberSelections == 1);
    }

    private static Type typeOf(ImageDto image, boolean single) {
        return !single ? Type.ITEM_MODIFIER_PLURAL : image != null ? Type.ITEM_MODIFIER_NON_PLURAL : Type.ITEM_MODIFIER_SIMPLE;
    }

    /**
     * Cards of one group show pictures when any of them has one, so they line up.
     */
    public static void markPhotos(List<ModifierSelection> group) {
        boolean any = false;
        for (ModifierSelection s : group) any |= s.hasImage();
        for (ModifierSelection s : group) s.hasPhoto = any;
    }

    public String getTitle() {
        return title != null ? title : "";
    }

    public String getName() {
        String name = relatedModifier != null ? relatedModifier.name : commonModifier.name;
        return name != null ? name : "";
    }

    public String getModifierId() {
        return relatedModifier != null ? relatedModifier.relatedModifierId : commonModifier.modifierId;
    }

    /**
     * The group this choice belongs to; "" for extras, which form no group.
     */
    public String getGroupName() {
        if (group == null) return "";
        return group.groupId != null ? group.groupId : getTitle();
    }

    public int getSelectedCount() {
        if (relatedModifier != null) return relatedModifier.quantity;
        return commonModifier.quantity != null ? commonModifier.quantity : 0;
    }

    public String getCountText() {
        return String.valueOf(getSelectedCount());
    }

    private BigDecimal basePrice() {
        return relatedModifier != null ? relatedModifier.price : commonModifier.price;
    }

    private BigDecimal promoPrice() {
        return relatedModifier != null ? relatedModifier.priceWithPromo : commonModifier.priceWithPromo;
    }

    /**
     * The price of one portion, with its promo when there is one.
     */
    public BigDecimal getPrice() {
        BigDecimal p = promoPrice() != null ? promoPrice() : basePrice();
        return p != null ? p : BigDecimal.ZERO;
    }

    public BigDecimal getBasePrice() {
        return basePrice() != null ? basePrice() : getPrice();
    }

    public boolean isPromo() {
        return promoPrice() != null && basePrice() != null && promoPrice().compareTo(basePrice()) < 0;
    }

    /**
     * Free choices show no price.
     */
    public boolean isPriceHidden() {
        return getPrice().signum() == 0;
    }

    private ImageDto image() {
        return relatedModifier != null ? relatedModifier.image : commonModifier.image;
    }

    public String getImageId() {
        return image() != null ? image().imageId : null;
    }

    public boolean hasImage() {
        return getImageId() != null;
    }

    public boolean hasDescription() {
        String d = relatedModifier != null ? relatedModifier.description : commonModifier.description;
        return d != null && !d.isEmpty();
    }

    public boolean hasNutrition() {
        return relatedModifier != null
                ? relatedModifier.multipliedKiloCalories != null || relatedModifier.multipliedProtein != null || relatedModifier.multipliedFat != null || relatedModifier.multipliedCarbohydrate != null
                : commonModifier.multipliedKiloCalories != null || commonModifier.multipliedProtein != null || commonModifier.multipliedFat != null || commonModifier.multipliedCarbohydrate != null;
    }

    /**
     * Modifiers carry no allergens.
     */
    public boolean hasAllergens() {
        return false;
    }

    public boolean isWeightShown() {
        BigDecimal w = relatedModifier != null ? relatedModifier.netWeight : commonModifier.netWeight;
        return w != null && w.signum() > 0;
    }

    public boolean isEnergyHidden() {
        return relatedModifier != null ? relatedModifier.energyHidden : commonModifier.energyHidden;
    }

    public boolean isNutritionHidden() {
        return relatedModifier != null ? relatedModifier.nutritionHidden : commonModifier.nutritionHidden;
    }

    public boolean hasStockLimit() {
        return relatedModifier != null ? relatedModifier.hasStockLimit() : commonModifier.hasStockLimit();
    }

    public int getStockQuantity() {
        return relatedModifier != null ? relatedModifier.getStockQuantity() : commonModifier.getStockQuantity();
    }

    public int getStopListRes() {
        com.mirotra.customer.core.common.network.UnitsOfMeasure uom = relatedModifier != null ? relatedModifier.uom : commonModifier.uom;
        return uom != null ? uom.abbreviationRes : R.string.uom_abreviation_ea;
    }

    public int getMinSelections() {
        return relatedModifier != null ? relatedModifier.minQuantity : group.minSelections;
    }

    public int getMaxSelections() {
        return relatedModifier != null ? relatedModifier.maxQuantity : group.maxSelections;
    }

    /**
     * How many choices the group allows at once; 0 for extras and unlimited groups.
     */
    public int getSelectionLimit() {
        return group != null ? group.maxSelections : 0;
    }

    /**
     * Exactly one is required: it can be swapped but not removed.
     */
    public boolean isSingleChoice() {
        return getMinSelections() == 1 && getMaxSelections() == 1;
    }

    /**
     * Extras are counted in the calculator under their key.
     */
    public boolean isLinked() {
        return relatedModifier != null;
    }

    public ModifierKey getKey(ModifierPriceCalculator calculator) {
        ModifierKey key = new ModifierKey(relatedModifier.relatedModifierId, relatedModifier.viewNumber);
        calculator.addSelection(key, relatedModifier.quantity);
        return key;
    }

    /**
     * The number of choices made in the group.
     */
    public Integer getCommonCount() {
        return group != null ? group.quantity : getSelectedCount();
    }

    public boolean isInvalidCount(int count) {
        return count < getMinSelections() || getMaxSelections() > 0 && count > getMaxSelections();
    }

    /**
     * The hint shown while the group lacks required choices; "" when none is required.
     */
    public String getSummary(ModifierPriceCalculator calculator) {
        int min = getMinSelections();
        return min > 0 ? ResourceUtils.getString(R.string.modifiers_hint_min, min) : "";
    }

    private void setCount(int count, ModifierPriceCalculator calculator) {
        if (relatedModifier != null) {
            relatedModifier.quantity = count;
            if (calculator != null) getKey(calculator);
        } else {
            group.quantity += count - getSelectedCount();
            commonModifier.quantity = count;
        }
    }

    /**
     * Adds one portion; in a group of one choice it replaces the choice made before.
     */
    public void applySelection(ModifierPriceCalculator calculator) {
        if (group != null && group.maxSelections == 1 && group.children != null) {
            for (MenuCommonModifierResponseDto other : group.children) {
                other.quantity = 0;
            }
            group.quantity = 0;
        }
        int max = relatedModifier != null ? relatedModifier.maxQuantity : commonModifier.maxNumberSelections;
        if (max <= 0 || getSelectedCount() < max) setCount(getSelectedCount() + 1, calculator);
    }

    public void removeSelection(ModifierPriceCalculator calculator) {
        if (getSelectedCount() > 0) setCount(getSelectedCount() - 1, calculator);
    }

    /**
     * Clears this choice, as a new choice in a group of one replaces it.
     */
    public void refreshWith(ModifierPriceCalculator calculator) {
        setCount(0, calculator);
    }
}
