package rf;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

/**
 * A screen that owns the store search presenter.
 */
public interface ComponentProvider {
    StoreListPresenter getPresenter();
}
