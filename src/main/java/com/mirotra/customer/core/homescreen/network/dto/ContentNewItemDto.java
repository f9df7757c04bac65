package com.mirotra.customer.core.homescreen.network.dto;

/**
 * Content of the new items block: its image.
 */
public class ContentNewItemDto {
    public String imageId;
}
