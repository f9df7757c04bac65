package th;

import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

/**
 * An activity that hands out the presenter of the store menu it shows, if any.
 */
public interface ActivityPresenterProvider {
    StoreMenuPresenter getStoreMenuPresenter();
}
