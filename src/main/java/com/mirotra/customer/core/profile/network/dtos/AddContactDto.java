package com.mirotra.customer.core.profile.network.dtos;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeEnum;

/**
 * A contact to add, remove, make the login or confirm; for a confirmation code also how to send it.
 */
public class AddContactDto {
    public ContactDto contact;
    public ConfirmationTypeEnum confirmationType;
    public String language;
    public String captchaResponse;

    public AddContactDto(ContactDto contact) {
        this.contact = contact;
    }

    public AddContactDto(ContactDto contact, ConfirmationTypeEnum confirmationType, String language, String captchaResponse) {
        this.contact = contact;
        this.confirmationType = confirmationType;
        this.language = language;
        this.captchaResponse = captchaResponse;
    }
}
