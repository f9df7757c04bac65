/*
 * Keeps the view and folder string given at construction and creates a new PromoPresenter from
 * them on each provideRepository call.
 */
package com.mirotra.customer.core.promo.injection.modules;

import presenters.PromoPresenter;
import views.PromoView;

public class PromoModule {

    private final PromoView promoView;
    private final String promoFolder;


    public PromoModule(PromoView apiClient, String promoFolder) {
        this.promoView = apiClient;
        this.promoFolder = promoFolder;
    }

    PromoPresenter provideRepository() {
        return new PromoPresenter(promoView, promoFolder);
    }
}
