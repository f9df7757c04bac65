package com.mirotra.customer.core.store.network.dtos;

import com.google.android.gms.maps.model.LatLng;

/**
 * A store address; the coordinates are null when the server does not know them.
 */
public class AddressDto {
    public String countryCode;
    public String country;
    public String city;
    public String street;
    public String building;
    public String zipCode;
    public Double latitude;
    public Double longitude;

    public LatLng toLatLng() {
        return latitude != null && longitude != null ? new LatLng(latitude, longitude) : null;
    }
}
