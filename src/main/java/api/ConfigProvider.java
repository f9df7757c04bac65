package api;

import zm.f_2;

/**
 * Source of the app configuration and customer app settings streams.
 */
public interface ConfigProvider {

    f_2 getConfig();

    f_2 getCustomerAppSettings();
}
