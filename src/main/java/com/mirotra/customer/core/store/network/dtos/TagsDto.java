package com.mirotra.customer.core.store.network.dtos;

/**
 * A label shown on a menu item: a name, an optional image and a color (0 for the default).
 */
public class TagsDto {
    public String name;
    public ImageDto image;
    public int color;
}
