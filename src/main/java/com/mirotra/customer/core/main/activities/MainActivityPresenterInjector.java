/*
 * Fills MainActivity's presenter field from a provider, either through injectActivity or through
 * the untyped d(Object), which first casts its argument to MainActivity.
 */
package com.mirotra.customer.core.main.activities;

import ei.a_2;
import qg.MainPresenter;

public final class MainActivityPresenterInjector implements a_2 {
    private final fk.a_2 provider;

    public MainActivityPresenterInjector(fk.a_2 provider) {
        this.provider = provider;
    }

    public static a_2 create(fk.a_2 provider) {
        return new MainActivityPresenterInjector(provider);
    }

    public static void injectPresenter(MainActivity mainActivity, MainPresenter mainPresenter) {
        mainActivity.presenter = mainPresenter;
    }

    public void injectActivity(MainActivity mainActivity) {
        // Takes the presenter from the provider on each call and casts it to MainPresenter.
        injectPresenter(mainActivity, ((MainPresenter)this.provider.get()));
    }

    public void d(Object obj) {
        injectActivity((MainActivity) obj);
    }
}
