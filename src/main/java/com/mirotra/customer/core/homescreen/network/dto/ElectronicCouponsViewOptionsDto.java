package com.mirotra.customer.core.homescreen.network.dto;

/**
 * How an electronic coupon is shown on its card: the layout and the images it uses.
 */
public class ElectronicCouponsViewOptionsDto {
    public String electronicCouponId;
    public CumulativePromoType cumulativePromoType;
    public String triggerType;
    public boolean progressionScale;
    public String mainImageId;
    public String purchasedItemsImageId;
    public String notPurchasedItemsImageId;
    public String giftItemImageId;
}
