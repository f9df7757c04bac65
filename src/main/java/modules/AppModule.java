package modules;

import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

import views.StoreMenuView;

/**
 * Provides the store menu presenter for one menu screen and store (null for the store of the
 * current order).
 */
public class AppModule {
    private final StoreMenuView view;
    private final String storeId;

    public AppModule(StoreMenuView view, String storeId) {
        this.view = view;
        this.storeId = storeId;
    }

    StoreMenuPresenter providePresenter() {
        return new StoreMenuPresenter(view, storeId);
    }
}
