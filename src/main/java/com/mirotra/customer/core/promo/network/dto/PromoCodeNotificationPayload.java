package com.mirotra.customer.core.promo.network.dto;

import java.util.List;

/**
 * The JSON payload of a promo code push.
 */
public class PromoCodeNotificationPayload {
    public List<PromoCodeDto> promoCodes;
}
