package storelist;

import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import events.StoresLoadedEvent;
import maps.MapBounds;

import java.util.List;

/**
 * A child of the store list screen that shows the stores (as a list or on a map).
 */
public interface StoreListView {
    boolean isViewAttached();

    /**
     * The map area shown, or null for a list.
     */
    MapBounds getVisibleRegion();

    void showDialog(StoresLoadedEvent event);

    void showStores(List<StoreLessDto> stores);

    void openStore(StoreLessDto store);

    void showEmptyView();

    void showError(Throwable error);

    void hideProgress();
}
