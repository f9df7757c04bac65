// Compile-time declaration of com.hcaptcha.sdk.HCaptchaTokenResponse (see stubs/mapping.txt).
package captcha;

public class HCaptchaResponse {
    public HCaptchaResponse(String token) {
        throw new UnsupportedOperationException();
    }

    /**
     * Throws here, unlike the hCaptcha SDK, which returns the token.
     */
    public String getToken() {
        throw new UnsupportedOperationException();
    }
}
