package com.mirotra.customer.core.store.network.dtos;

public class MenuCategoryDto {
}
