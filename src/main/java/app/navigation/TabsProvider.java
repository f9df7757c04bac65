/*
 * Contract that turns feature flags and the current region into an ordered list of AppSection
 * tabs. DefaultTabsProvider implements it and decides the order and which flags it uses.
 */
package app.navigation;

import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.store.network.dtos.RegionDto;

import java.util.List;

public interface TabsProvider {

    List<AppSection> buildTabs(boolean menuEnabled,
                               boolean accountEnabled,
                               boolean cartEnabled,
                               boolean regionsEnabled,
                               boolean showBrands,
                               RegionDto RegionDto,
                               boolean isNewsEnabled,
                               boolean isHomeScreenEnabled);

}
