/*
 * Immutable record of one map placemark: where it sits, the icon image drawn for it, and the store
 * name, id, description and address its balloon shows. The constructor sets all seven values once
 * and the getters only read them back, so the same instance can be handed around without changing.
 */
package com.mirotra.customer.core.common.models;

import com.yandex.runtime.image.ImageProvider;

/**
 * What a store's placemark on a Yandex map carries: its position, icon and the texts of its
 * balloon.
 */
public class PlacemarkData {
    private final double latitude;
    private final double longitude;
    private final ImageProvider icon;
    private final String name;
    private final String id;
    private final String description;
    private final String address;

    /**
     * Arguments are stored as given, with no checks, so a null icon or text stays null.
     */
    public PlacemarkData(double latitude, double longitude, ImageProvider icon, String name, String id, String description, String address) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.icon = icon;
        this.name = name;
        this.id = id;
        this.description = description;
        this.address = address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public ImageProvider getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }
}
