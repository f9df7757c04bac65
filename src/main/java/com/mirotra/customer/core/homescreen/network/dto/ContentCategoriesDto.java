package com.mirotra.customer.core.homescreen.network.dto;

import java.util.List;

/**
 * Content of the categories block: the tiles and how many fit the grid (3, 6, 8 or 12).
 */
public class ContentCategoriesDto {
    public List<ItemDto> items;
    public double itemsPerRow;
}
