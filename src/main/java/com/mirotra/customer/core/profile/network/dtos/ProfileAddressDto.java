/*
 * Holds one saved address as public fields; the constructor sets only customerAddressId.
 */
package com.mirotra.customer.core.profile.network.dtos;

/**
 * A delivery address saved in the profile.
 */
public class ProfileAddressDto {
    public String customerAddressId;
    public String fullAddress;
    public String country;
    public String state;
    public String city;
    public String zip;
    public String apt;
    public String floor;
    public String entrance;
    public String intercom;
    public String details;
    /**
     * Boxed, so a missing coordinate stays null rather than 0.
     */
    public Double latitude;
    public Double longitude;
    public boolean isDefault;

    public ProfileAddressDto(String customerAddressId) {
        this.customerAddressId = customerAddressId;
    }
}
