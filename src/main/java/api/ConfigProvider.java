package api;

import com.mirotra.customer.core.base.network.PosBaseResponse;
import com.mirotra.customer.core.common.network.dtos.CustomerAppSettingsDto;

import zm.f_2;

/**
 * Source of the app configuration and customer app settings streams.
 */
public interface ConfigProvider {

    f_2 getConfig();

    f_2<PosBaseResponse<CustomerAppSettingsDto>> getCustomerAppSettings();

    /** Whether checkout offers the app's own order types rather than the store's; not in this build. */
    default boolean useCustomOrderTypes() {
        return false;
    }
}
