package com.mirotra.customer.core.homescreen.network.dto;

/**
 * Content of the main store button: its image.
 */
public class ContentMainStoreDto {
    public String imageId;
}
