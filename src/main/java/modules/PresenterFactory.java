/*
 * Hands back the store menu presenter that the given module builds for its screen and store.
 */
package modules;

import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;

public final class PresenterFactory {
    private PresenterFactory() {
    }

    public static StoreMenuPresenter providePresenter(AppModule module) {
        return module.providePresenter();
    }
}
