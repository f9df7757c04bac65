package com.mirotra.customer.core.homescreen.network.dto;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

/**
 * Content of the stores block: the nearest store's place and image, and how many stores are open.
 */
public class ContentStoresDto {
    public Double latitude;
    public Double longitude;
    public ImageDto image;
    public Integer openedStores;
}
