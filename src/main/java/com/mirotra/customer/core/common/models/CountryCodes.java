package com.mirotra.customer.core.common.models;

/**
 * Countries a tenant can operate in (ISO 3166 alpha-3, as the server sends them).
 */
public enum CountryCodes {
    RUS, BLR, KAZ, ARM, AZE, UZB, KGZ, GEO, USA, GBR, ARE, SAU, EGY
}
