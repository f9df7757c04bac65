// Stand-in for Google Places (not served): a place's address and position.
package com.google.android.libraries.places.api.model;

import com.google.android.gms.maps.model.LatLng;

public final class Place {
    public enum Field { ID, ADDRESS, LAT_LNG, ADDRESS_COMPONENTS, NAME }

    private final String address;
    private final LatLng latLng;
    private final AddressComponents components;

    public Place(String address, LatLng latLng, AddressComponents components) {
        this.address = address;
        this.latLng = latLng;
        this.components = components;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return latLng;
    }

    public AddressComponents getAddressComponents() {
        return components;
    }

    @Override
    public String toString() {
        return "Place{" + address + ", " + latLng + "}";
    }
}
