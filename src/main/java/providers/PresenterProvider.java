package providers;

import com.mirotra.customer.core.common.fragments.EditTimeFragment;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

/**
 * A screen that hosts the store menu and hands its presenter to the menu's child screens.
 */
public interface PresenterProvider<T> extends th.ActivityPresenterProvider {
    StoreMenuPresenter getPresenter();

    default StoreMenuPresenter getStoreMenuPresenter() {
        return getPresenter();
    }

    default EditTimeFragment.OnTimeChosenListener getTimeChosenListener() {
        return getPresenter();
    }
}
