package modifiers;

import java.math.BigDecimal;

/**
 * What the chosen modifiers add to an item's price, before (base) and after (promo) discounts.
 */
public class PriceAdjustment {
    public final BigDecimal baseAmount;
    public final BigDecimal promoAmount;

    public PriceAdjustment(BigDecimal baseAmount, BigDecimal promoAmount) {
        this.baseAmount = baseAmount;
        this.promoAmount = promoAmount;
    }

    public BigDecimal getBaseAmount() {
        return baseAmount;
    }
}
