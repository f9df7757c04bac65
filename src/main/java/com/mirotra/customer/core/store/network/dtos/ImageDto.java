package com.mirotra.customer.core.store.network.dtos;

/**
 * An image stored on the server, referenced by its id.
 */
public class ImageDto {
    public String imageId;

    public ImageDto() {
    }

    public ImageDto(String imageId) {
        this.imageId = imageId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ImageDto && java.util.Objects.equals(imageId, ((ImageDto) o).imageId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(imageId);
    }
}
