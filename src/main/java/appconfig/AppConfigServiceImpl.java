/*
 * Reads region mode from the tenant repository on every call and keeps no state of its own.
 */
package appconfig;

import com.mirotra.customer.core.common.application.Application;

public class AppConfigServiceImpl implements AppConfigService {
    @Override
    public boolean isRegionsEnabled() {
        return Application.getComponent().getTenantRepository().isRegionMode();
    }
}
