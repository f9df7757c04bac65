package com.mirotra.customer.core.profile.network.dtos;

/**
 * Replaces the contact whose value is id by contact; code confirms the new value.
 */
public class UpdateContactDto {
    public String id;
    public ContactDto contact;
    public String code;

    public UpdateContactDto(String id, ContactDto contact, String code) {
        this.id = id;
        this.contact = contact;
        this.code = code;
    }
}
