package app.config;

import android.net.Uri;

import com.mirotra.customer.core.common.application.Application;

import java.util.Collections;
import java.util.List;

/**
 * The server the app talks to. The base URL is the "base_url" entry of the "server" preferences,
 * else the system property "app.api_url", else AppConfig.API_URL; a test points the app at a
 * local server through either setting. Images come from "image_url", else the system property
 * "app.image_url", else AppConfig.IMAGE_API_URL.
 */
public class ServerConfig {
    public static final String PROPERTY = "app.api_url";
    public static final String IMAGE_PROPERTY = "app.image_url";

    public String getBaseUrl() {
        String url = Application.getInstance().getPrefs("server").getString("base_url", null);
        return url != null ? url : System.getProperty(PROPERTY, AppConfig.API_URL);
    }

    public String getImageUrl() {
        String url = Application.getInstance().getPrefs("server").getString("image_url", null);
        return url != null ? url : System.getProperty(IMAGE_PROPERTY, AppConfig.IMAGE_API_URL);
    }

    /** The hosts of the app's own API, the only ones that get the app's headers and auth. */
    public List<String> getApiHosts() {
        String host = Uri.parse(getBaseUrl()).getHost();
        return host != null ? Collections.singletonList(host) : Collections.emptyList();
    }

    /** The tenant this build serves, sent to the API in the TenantAlias header. */
    public String getTenantAlias() {
        return AppConfig.TENANT;
    }
}
