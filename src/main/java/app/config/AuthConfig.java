package app.config;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.network.dtos.ConfigDto;

/**
 * Sign-in settings from the server's global config (loaded when the sign-in opens): login by phone
 * with a code (isSmsLoginEnabled) or with a password, and the hCaptcha site key.
 */
public class AuthConfig {
    private static String apiKey = "";
    private static boolean smsLogin;

    public static void load() {
        Application.getComponent().getConfigProvider().getConfig().u(r -> {
            ConfigDto config = ((PosBaseResponse<ConfigDto>) r).result;
            apiKey = config.captchaApiKey;
            smsLogin = config.isSmsLoginEnabled;
        });
    }

    public boolean isPhoneLoginEnabled() {
        return smsLogin;
    }

    public String getApiKey() {
        return apiKey == null || apiKey.isEmpty() ? AppSettings.getCaptchaApiKey() : apiKey;
    }
}
