package tf;

import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import events.StoresLoadedEvent;

import java.util.List;

/**
 * A map of stores that a store search feeds.
 */
public interface StoreListView {
    void onStoresLoaded(StoresLoadedEvent event);

    void addStores(List<StoreLessDto> stores);

    void onStoresRefreshed();

    void onStoreSelected(StoreLessDto store);

    void onError(Throwable error);

    void showLoading();

    w9.o_2 getVisibleRegion();
}
