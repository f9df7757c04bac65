package com.mirotra.customer.core.order.network.dtos;

import com.google.gson.annotations.SerializedName;
import com.mirotra.customer.core.store.network.dtos.AvailableGiftItemResponseDto;

import gifts.ItemOptions;

import java.util.List;

/**
 * POJO class describes response fields for gift promos
 */
public class AvailableGiftsResponseDto {

  @SerializedName("maxItemsQuantity")
  public int maxItemsQty;

  @SerializedName("selectedItemsQty")
  public int selectedItemsQty;

  @SerializedName("promoId")
  public String promoId;

  @SerializedName("promoName")
  public String promoName;

  @SerializedName("menuItems")
  public List<AvailableGiftItemResponseDto> availableGiftItemDtos;

  /*  Passes every gift item together with its promo to the given callback */
  public static void forEachGiftItem(List<AvailableGiftsResponseDto> gifts, ItemOptions iOpts) {
    if (gifts == null
        || gifts.size() == 0 ) {
      return;
    }

    for (AvailableGiftsResponseDto g: gifts) {
      if (g.availableGiftItemDtos == null) {
        continue;
      }

      for (AvailableGiftItemResponseDto i: g.availableGiftItemDtos) {
        iOpts.attach(i, g);
      }
    }
  }

  /**
   * Apply ordered quantity for gift item.
   * The quantity is capped so that the promo total does not exceed maxItemsQty.
   *
   * @param menuItemId ID of ordered item
   * @param qty        Ordered quantity of menu item
   */
  public void applyItemQuantity(String menuItemId, int qty) {
    if (menuItemId == null
        || (availableGiftItemDtos == null || availableGiftItemDtos.size() == 0)) {
      return;
    }

    AvailableGiftItemResponseDto foundItem = null;
    int selectedItemsQty = 0;

    qty = qty < 0
            ? 0
            : qty;

    // The found item's old quantity is left out of the sum, so its new quantity replaces it and is
    // not added to it.
    for (AvailableGiftItemResponseDto agi: availableGiftItemDtos) {
      if (menuItemId.equals(agi.menuItemId)) {
        foundItem = agi;
        continue;
      }

      selectedItemsQty += agi.quantity;
    }

    // If the id matches no item, neither selectedItemsQty nor any quantity changes.
    if (foundItem == null) {
      return;
    }

    qty = selectedItemsQty + qty > maxItemsQty
            ? maxItemsQty - selectedItemsQty
            : qty;

    qty = qty < 0
            ? 0
            : qty;

    // selectedItemsQty is recomputed from the items, not added to, so calling this again for the
    // same item does not count it twice.
    this.selectedItemsQty = selectedItemsQty + qty;
    foundItem.quantity = qty;
  }

}
