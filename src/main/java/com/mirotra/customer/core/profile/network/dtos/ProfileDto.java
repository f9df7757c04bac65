/*
 * Carries the profile fields and derives views of them: a trimmed full name, address models for
 * order screens, the login contact, and the first phone or email value. Each getter tolerates null
 * lists and reads the fields at call time, so later edits to contacts or addresses show on the
 * next call.
 */
package com.mirotra.customer.core.profile.network.dtos;

import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.store.network.dtos.ImageDto;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The customer's profile as the server sends and takes it.
 */
public class ProfileDto {
    public String customerId;
    public String firstName;
    public String lastName;
    public Date birthDate;
    public ImageDto image;
    public String cardNo;
    public String carrotQuestUserIdHash;
    public boolean isDeviceVerified;
    public List<ContactDto> contacts;
    public List<ProfileAddressDto> addresses;

    public String getFullName() {
        String first = firstName != null ? firstName : "";
        String last = lastName != null ? lastName : "";
        // Missing parts become empty and trim drops the spare space: firstName "Ann" alone gives
        // "Ann", and neither name gives "".
        return (first + " " + last).trim();
    }

    public List<ContactDto> getContacts() {
        return contacts;
    }

    /**
     * The saved addresses as the order screens use them; null when there are none.
     */
    public List<AddressModel> getAddresses() {
        if (addresses == null) {
            return null;
        }
        List<AddressModel> models = new ArrayList<>();
        // A new list is built on each call, so adding to or removing from the returned list leaves
        // addresses unchanged.
        for (ProfileAddressDto address : addresses) {
            models.add(new AddressModel(address));
        }
        return models;
    }

    /**
     * The contact used for login, else the first one.
     */
    public ContactDto getContact() {
        if (contacts == null || contacts.isEmpty()) {
            return null;
        }
        for (ContactDto contact : contacts) {
            // Boolean.TRUE.equals counts a null loginUse as false; with several login contacts the
            // earliest one wins.
            if (Boolean.TRUE.equals(contact.loginUse)) {
                return contact;
            }
        }
        return contacts.get(0);
    }

    public String getPhone() {
        return contactValue(ContactDto.ContactType.PHONE);
    }

    public String getDefaultPhone() {
        return getPhone();
    }

    public String getEmail() {
        return contactValue(ContactDto.ContactType.EMAIL);
    }

    private String contactValue(ContactDto.ContactType type) {
        if (contacts != null) {
            for (ContactDto contact : contacts) {
                // The first contact of the type wins; later ones of the same type are never
                // returned.
                if (contact.contactType == type) {
                    return contact.contactValue;
                }
            }
        }
        return null;
    }
}
