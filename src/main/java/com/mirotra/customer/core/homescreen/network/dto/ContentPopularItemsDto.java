package com.mirotra.customer.core.homescreen.network.dto;

/**
 * Content of the popular items block: its image.
 */
public class ContentPopularItemsDto {
    public String imageId;
}
