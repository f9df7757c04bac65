/*
 * Brand data with getters but no setters, so only JSON deserialization fills its private fields.
 */
package com.mirotra.customer.core.store.network.dtos;

import java.util.List;

public class BrandDto {
    private String id;
    private String name;
    private String description;
    private List<ImageDto> images;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public List<ImageDto> getImages() {
        return images;
    }
}
