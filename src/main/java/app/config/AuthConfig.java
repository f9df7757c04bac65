package app.config;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.network.dtos.ConfigDto;

/**
 * Sign-in settings: login by phone with a code instead of a password, and the hCaptcha site key
 * from the server's global config (loaded when the sign-in opens).
 */
public class AuthConfig {
    private static String apiKey = "";

    public static void load() {
        Application.getComponent().getConfigProvider().getConfig()
                .u(r -> apiKey = ((PosBaseResponse<ConfigDto>) r).result.captchaApiKey);
    }

    public boolean isPhoneLoginEnabled() {
        return true;
    }

    public String getApiKey() {
        return apiKey == null || apiKey.isEmpty() ? AppSettings.getCaptchaApiKey() : apiKey;
    }
}
