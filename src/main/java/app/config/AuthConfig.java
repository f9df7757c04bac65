package app.config;

import com.mirotra.customer.core.common.helpers.AppSettings;

/**
 * Sign-in settings: login by phone with a code instead of a password, and the hCaptcha site key
 * that comes with the customer app settings.
 */
public class AuthConfig {
    public boolean isPhoneLoginEnabled() {
        return true;
    }

    public String getApiKey() {
        return AppSettings.getCaptchaApiKey();
    }
}
