/*
 * Builds the ordered list of app sections used as navigation tabs from the caller's feature flags,
 * the brand settings held by the application component, and the selected region. Sections are
 * appended in a fixed order: a region or brand entry, then home, then the menu group or browse,
 * then the account sections, promotions, news, about and messages. Each call returns a new list.
 */
package app.navigation;

import android.content.SharedPreferences;

import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.store.network.dtos.RegionDto;

import java.util.ArrayList;
import java.util.List;

public class DefaultTabsProvider implements TabsProvider {

    public DefaultTabsProvider() {
    }

    @Override
    public List<AppSection> buildTabs(boolean menuEnabled,
                                      boolean accountEnabled,
                                      boolean cartEnabled,
                                      boolean regionsEnabled,
                                      boolean showBrands,
                                      RegionDto region,
                                      boolean isNewsEnabled,
                                      boolean isHomeScreenEnabled) {
        SharedPreferences prefs = SharedPrefsHelper.getPrefs();
        String preferences_qr_alias = prefs.getString("qr_alias", "");
        String preferences_storeid = prefs.getString("qr_store_id", "");
        String preferences_tenantid = prefs.getString("tenant_id", "");
        List<AppSection> appSections = new ArrayList<>();

        // Only one of REGIONS and BRANDS can be added. With brand mode on, REGIONS is skipped even
        // when regionsEnabled is true, and BRANDS takes the first slot instead.
        if (regionsEnabled && !Application.getComponent().getBrandSettings().isBrandModeEnabled()) {
            AppSection regions = AppSection.REGIONS;

            if (region != null) {
                regions.overriddenText = region.name;
            }
            appSections.add(regions);
        }
        if (Application.getComponent().getBrandSettings().isBrandModeEnabled()) {
            AppSection regions = AppSection.BRANDS;
            // The label is overridden only when a brand name exists. For example, region "R1" and
            // brand "X" give "R1\nX" when the region is shown with the brand, and just "X"
            // otherwise. A null region gives "\nX".
            if (Application.getComponent().getBrandSettings().getBrandName() != null) {
                if (Application.getComponent().getBrandSettings().isRegionShownWithBrand()) {
                    regions.overriddenText = (region != null ? region.name : "")//показать регион отдельной строкой
                            + "\n" + Application.getComponent().getBrandSettings().getBrandName();
                } else {
                    regions.overriddenText = Application.getComponent().getBrandSettings().getBrandName();
                }
            }

            appSections.add(regions);
        }
        if (isHomeScreenEnabled) {
            appSections.add(AppSection.HOMESCREEN);
        }
        // With the menu on, this slot holds MENU, then DELIVERY_ZONES if the app setting allows
        // it, then CART, but CART is added only when cartEnabled is false. With the menu off, the
        // slot holds only BROWSE.
        if (menuEnabled) {
            appSections.add(AppSection.MENU);
            if (AppSettings.isShowDeliveryZones()) {
                appSections.add(AppSection.DELIVERY_ZONES);
            }
            if (!cartEnabled) {
                appSections.add(AppSection.CART);
            }
        } else {
            appSections.add(AppSection.BROWSE);
        }
        if (accountEnabled) {
            appSections.add(AppSection.HISTORY);
            appSections.add(AppSection.PROFILE);
        }
        if (!ApiManager.isMockEnabled() || ApiManager.isMockEnabled()) {
            appSections.add(AppSection.PROMO);
        }
        if (isNewsEnabled) {
            appSections.add(AppSection.NEWS);
        }
        // ABOUT depends on the same menuEnabled flag as MENU, but it is placed after NEWS rather
        // than with the menu group.
        if (menuEnabled) {
            appSections.add(AppSection.ABOUT);
        }
        // MESSAGES ends the list and, like HISTORY and PROFILE, depends on accountEnabled.
        if (accountEnabled) {
            appSections.add(AppSection.MESSAGES);
        }
        return appSections;
    }

}
