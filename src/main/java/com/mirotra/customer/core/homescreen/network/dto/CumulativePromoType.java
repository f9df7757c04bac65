package com.mirotra.customer.core.homescreen.network.dto;

/**
 * How a personal cumulative promo card is drawn; the server sends the position in this list or
 * the name.
 */
public enum CumulativePromoType {
    TEXT_WITH_IMAGE,
    WITH_ITEMS_ICONS,
    WITHOUT_ITEMS_ICONS
}
