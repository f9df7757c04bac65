/*
 * Google's address component type strings, one per address part that PlacesResult reads.
 */
package com.mirotra.customer.core.common.location.network.dto;

/**
 * Address component types of Google's answers.
 */
public enum ComponentType {
    COUNTRY("country"),
    ADMINISTRATIVE_AREA_1("administrative_area_level_1"),
    LOCALITY("locality"),
    POSTAL_CODE("postal_code"),
    ROUTE("route"),
    STREET_NUMBER("street_number");

    /**
     * The exact string matched against a component's types list.
     */
    public final String value;

    ComponentType(String value) {
        this.value = value;
    }
}
