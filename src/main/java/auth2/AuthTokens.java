/*
 * Holds an access token and a refresh token, each with an expiry Date, in final fields set once by
 * either constructor: from the four values directly, or copied from an AuthDto.
 */
package auth2;

import androidx.annotation.NonNull;

import com.mirotra.customer.core.auth.network.dto.AuthDto;

import java.util.Date;

public class AuthTokens {
    public final String accessToken;
    public final Date tokenExpired;
    public final String refreshToken;
    public final Date refreshTokenExpired;

    public AuthTokens(
            @NonNull String accessToken,
            @NonNull Date tokenExpired,
            @NonNull String refreshToken,
            @NonNull Date refreshTokenExpired
    ) {
        this.accessToken = accessToken;
        this.tokenExpired = tokenExpired;
        this.refreshToken = refreshToken;
        this.refreshTokenExpired = refreshTokenExpired;
    }

    /**
     * Copies the DTO fields without checks, so a null there lands in the matching field; a null
     * dto throws NullPointerException at the first read.
     */
    public AuthTokens(AuthDto dto) {
        this.accessToken = dto.accessToken;
        this.tokenExpired = dto.tokenExpired;
        this.refreshToken = dto.refreshToken;
        this.refreshTokenExpired = dto.refreshTokenExpired;
    }
}
