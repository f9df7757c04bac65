package com.mirotra.customer.core.homescreen.network.dto;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.Date;

/**
 * A news item of the news block.
 */
public class ContentNewsDto {
    public String id;
    public String name;
    public ImageDto image;
    public Date publishDate;
}
