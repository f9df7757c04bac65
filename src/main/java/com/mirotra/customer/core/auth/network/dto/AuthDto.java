package com.mirotra.customer.core.auth.network.dto;

import java.util.Date;

/**
 * The tokens a login, registration or refresh answers with.
 */
public class AuthDto {
    public String accessToken;
    public Date tokenExpired;
    public String refreshToken;
    public Date refreshTokenExpired;
}
