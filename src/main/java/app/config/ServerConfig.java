package app.config;

import com.mirotra.customer.core.common.application.Application;

/**
 * The server the app talks to. The base URL is the "base_url" entry of the "server" preferences,
 * else the system property "app.api_url", else AppConfig.API_URL; a test points the app at a
 * local server through either setting.
 */
public class ServerConfig {
    public static final String PROPERTY = "app.api_url";

    public String getBaseUrl() {
        String url = Application.getInstance().getPrefs("server").getString("base_url", null);
        return url != null ? url : System.getProperty(PROPERTY, AppConfig.API_URL);
    }
}
