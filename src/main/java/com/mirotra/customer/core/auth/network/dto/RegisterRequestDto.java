/*
 * Carries one registration in the request body: the constructor copies each argument unchanged
 * into the package-private field of the same name, with no checks.
 */
package com.mirotra.customer.core.auth.network.dto;

import java.util.Date;

/**
 * Sign-up form; fields the form did not show are null.
 */
public class RegisterRequestDto {
    String firstName;
    String lastName;
    String phoneNumber;
    String email;
    String password;
    Date dateOfBirth;
    String promoCode;
    /**
     * Under Gson, UNKNOWN is written as "0" through CustomerSource's SerializedName.
     */
    CustomerSource customerSource;
    /**
     * A primitive, so unlike every other field it is never null and always carries true or false.
     */
    boolean notificationsEnabled;
    String captchaResponse;

    public RegisterRequestDto(String firstName, String lastName, String phoneNumber, String email, String password, Date dateOfBirth,
                              String promoCode, CustomerSource customerSource, boolean notificationsEnabled, String captchaResponse) {
        this.firstName = firstName;
        this.lastName = lastName;
        this.phoneNumber = phoneNumber;
        this.email = email;
        this.password = password;
        this.dateOfBirth = dateOfBirth;
        this.promoCode = promoCode;
        this.customerSource = customerSource;
        this.notificationsEnabled = notificationsEnabled;
        this.captchaResponse = captchaResponse;
    }
}
