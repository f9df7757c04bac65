/*
 * Contract for components that fill in a StoreListPresenter's injected members.
 */
package com.mirotra.customer.core.browse.injection.components;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;

public interface PresenterComponent {
    void inject(StoreListPresenter presenter);
}
