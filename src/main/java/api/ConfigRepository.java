/*
 * Supplies the two customer-app settings requests as values from ApiCallback.toObservable, which
 * takes each Call from the matching private fetch method only when an observer arrives.
 */
package api;

import com.mirotra.customer.core.common.utils.ApiManager;

import retrofit2.Call;

import zm.f_2;

public class ConfigRepository implements ConfigProvider {

    private static Call fetchConfig() {
        return ApiManager.getCustomerAppSettingsApi().getConfig();
    }

    private static Call fetchCustomerAppSettings() {
        return ApiManager.getCustomerAppSettingsApi().getCustomerAppSettings();
    }

    @Override
    public f_2 getConfig() {
        return ApiCallback.toObservable(ConfigRepository::fetchConfig);
    }

    @Override
    public f_2 getCustomerAppSettings() {
        return ApiCallback.toObservable(ConfigRepository::fetchCustomerAppSettings);
    }
}
