package com.mirotra.customer.core.common.models;

/**
 * Currencies that a tenant can price in (ISO 4217 codes, as the server sends them).
 */
public enum AvailableCurrency {
    USD("$"), EUR("€"), GBP("£"), RUB("₽"), BYN("Br"), KZT("₸"), AMD("֏"), AZN("₼"), UZS("soʻm"), KGS("сом"), GEL("₾");

    public final String symbol;

    AvailableCurrency(String symbol) {
        this.symbol = symbol;
    }
}
