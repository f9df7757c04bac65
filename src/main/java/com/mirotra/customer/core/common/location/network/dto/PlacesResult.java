/*
 * Gson model of one geocoder result. The address parts are looked up by type among the components,
 * and the coordinates are turned into a LatLng. Each getter returns null when its data is absent.
 */
package com.mirotra.customer.core.common.location.network.dto;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One result of Google's geocoder: the address, its parts and its location.
 */
public class PlacesResult {
    @SerializedName("formatted_address")
    public String formattedAddress;
    @SerializedName("address_components")
    public List<Component> addressComponents;
    public Geometry geometry;

    /**
     * A component can carry several types, so one component can answer more than one lookup.
     */
    public static class Component {
        @SerializedName("long_name")
        public String longName;
        public List<String> types;
    }

    public static class Geometry {
        public Location location;
    }

    public static class Location {
        public double lat;
        public double lng;
    }

    /**
     * Returns the longName of the first component whose types contain the value. Example: for
     * COUNTRY, a component with types ["country","political"] matches. Null when the list is
     * missing or no component matches, and components without types are skipped.
     */
    private String find(ComponentType type) {
        if (addressComponents != null) {
            for (Component component : addressComponents) {
                if (component.types != null && component.types.contains(type.value)) {
                    return component.longName;
                }
            }
        }
        return null;
    }

    public String getCountry() {
        return find(ComponentType.COUNTRY);
    }

    /**
     * The first-level administrative area, which is not always a state.
     */
    public String getState() {
        return find(ComponentType.ADMINISTRATIVE_AREA_1);
    }

    public String getCity() {
        return find(ComponentType.LOCALITY);
    }

    public String getZip() {
        return find(ComponentType.POSTAL_CODE);
    }

    public String getStreet() {
        return find(ComponentType.ROUTE);
    }

    public String getHouseNumber() {
        return find(ComponentType.STREET_NUMBER);
    }

    /**
     * Null when geometry or its location is missing; otherwise a new LatLng each call.
     */
    public LatLng getLocation() {
        return geometry != null && geometry.location != null ? new LatLng(geometry.location.lat, geometry.location.lng) : null;
    }
}
