package com.mirotra.customer.core.homescreen.network.dto;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

/**
 * A menu category tile of the categories block.
 */
public class ItemDto {
    public String itemId;
    public String name;
    public ImageDto image;
}
