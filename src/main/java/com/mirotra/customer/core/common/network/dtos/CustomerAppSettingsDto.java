package com.mirotra.customer.core.common.network.dtos;

import com.mirotra.customer.core.store.network.dtos.ImageDto;

/**
 * The tenant's app settings: feature bits (see AppSettings), menu columns and the square logo.
 */
public class CustomerAppSettingsDto {
    public long bitSettings;
    public int columnsCountInMenu;
    public ImageDto squareLogo;
}
