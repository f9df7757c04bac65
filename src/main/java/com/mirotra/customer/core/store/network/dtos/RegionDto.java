package com.mirotra.customer.core.store.network.dtos;

/**
 * A region of the tenant, possibly tied to one brand and to its main store.
 */
public class RegionDto {
    public String id;
    public String name;
    public String brandId;
    public String mainStoreId;
    public Double latitude;
    public Double longitude;
}
