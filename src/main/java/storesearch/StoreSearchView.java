/*
 * Declares what a store search screen must provide: showing stores, counts, empty and error
 * states, progress and refresh, location updates, messages and dialogs, opening a store, and
 * reporting its search radius and whether location is enabled.
 */
package storesearch;

import events.StoresLoadedEvent;

import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.List;

public interface StoreSearchView {

    void setEmptyState(boolean show);

    void showCount(int count);

    void showStores(List<StoreLessDto> stores);

    void openStore(StoreLessDto store);

    void showEmptyView();

    void showError(Throwable e);

    void showLoadError(Throwable e);

    void hideProgress();

    void showDialog(StoresLoadedEvent event);

    void onRetry();

    /**
     * The interface fixes only the int type of the radius, not its unit.
     */
    int getSearchRadius();

    void onLocationChanged(PosLocation location);

    void onLocationReady(PosLocation location);

    void showLocation(PosLocation location);

    void onStoreSelected(StoreQuery searchQuery);

    void showMessage(String message);

    void setRefreshing(boolean refreshing);

    boolean isLocationEnabled();


}
