package ai;

import java.math.BigDecimal;

/**
 * What the modifier choice adds to an item: the price of the chosen modifiers, its part before
 * discounts and the number of portions; modifiersJson and modifiersDescription hold the order
 * line with the modifiers and their text when a screen prepared them.
 */
public class ModifierPriceInfo {
    public BigDecimal modifiersPrice;
    public BigDecimal baseAmount;
    public int count;
    public String modifiersJson = "{}";
    public String modifiersDescription;

    public ModifierPriceInfo(BigDecimal modifiersPrice, BigDecimal baseAmount, int count) {
        this.modifiersPrice = modifiersPrice != null ? modifiersPrice : BigDecimal.ZERO;
        this.baseAmount = baseAmount;
        this.count = count;
    }
}
