package com.mirotra.customer.core.auth.network.dto;

/**
 * Registers the customer behind an external (social) login token with the phone number they gave.
 */
public class ExternalRegisterRequestDto {
    String email;
    String phoneNumber;
    String verifyToken;

    public ExternalRegisterRequestDto(String email, String phoneNumber, String verifyToken) {
        this.email = email;
        this.phoneNumber = phoneNumber;
        this.verifyToken = verifyToken;
    }
}
