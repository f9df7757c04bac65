package com.mirotra.customer.core.profile.network.dtos;

/**
 * Confirms the contact with the code sent to it.
 */
public class ConfirmContactDto {
    public String id;
    public String code;
    public ContactDto.ContactType contactType;

    public ConfirmContactDto(String id, String code, ContactDto.ContactType contactType) {
        this.id = id;
        this.code = code;
        this.contactType = contactType;
    }
}
