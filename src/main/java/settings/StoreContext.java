package settings;

import com.mirotra.customer.core.store.network.dtos.StoreFullDto;

/**
 * The state of a store menu screen kept across recreation: the store and the open category.
 */
public class StoreContext {
    private final StoreFullDto store;
    private final String storeId;
    private final String parentCategoryId;

    public StoreContext(StoreFullDto store, String storeId, String parentCategoryId) {
        this.store = store;
        this.storeId = storeId;
        this.parentCategoryId = parentCategoryId;
    }

    public StoreFullDto getStore() {
        return store;
    }

    public String getStoreId() {
        return storeId;
    }

    public String getParentCategoryId() {
        return parentCategoryId;
    }
}
