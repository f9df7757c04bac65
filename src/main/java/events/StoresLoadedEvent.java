package events;

import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;

import java.util.List;

/**
 * Stores found by a search, the location they were searched around, and whether the customer can
 * mark favorites (signed in).
 */
public class StoresLoadedEvent {
    public final List<StoreLessDto> stores;
    public final PosLocation location;
    public final boolean favoritesEnabled;

    public StoresLoadedEvent(List<StoreLessDto> stores, PosLocation location, boolean favoritesEnabled) {
        this.stores = stores;
        this.location = location;
        this.favoritesEnabled = favoritesEnabled;
    }
}
