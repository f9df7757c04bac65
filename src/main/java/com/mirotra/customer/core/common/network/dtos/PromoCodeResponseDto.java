/*
 * Wraps plain promo code strings in the object form an order uses.
 */
package com.mirotra.customer.core.common.network.dtos;

import java.util.ArrayList;
import java.util.List;

/** A promo code applied to an order. */
public class PromoCodeResponseDto {
    public String code;

    public PromoCodeResponseDto(String code) {
        this.code = code;
    }

    /**
     * Builds one DTO per code, in list order. A null list gives a new empty list, and a null entry
     * becomes a DTO whose code is null.
     */
    public static List<PromoCodeResponseDto> fromPromoCodes(List<String> codes) {
        List<PromoCodeResponseDto> result = new ArrayList<>();
        if (codes != null) {
            for (String code : codes) result.add(new PromoCodeResponseDto(code));
        }
        return result;
    }
}
