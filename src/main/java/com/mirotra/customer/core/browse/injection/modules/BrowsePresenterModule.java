/*
 * Holds the five values a StoreListPresenter needs and builds presenters from them on request.
 */
package com.mirotra.customer.core.browse.injection.modules;

import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import storesearch.StoreSearchView;
import settings.LocationSettings;
import settings.PaymentParams;

public class BrowsePresenterModule {

    private final StoreSearchView apiClient;
    private final String deviceId;
    private final String baseUrl;
    private final PaymentParams settings;
    private final LocationSettings executor;

    /**
     * Arguments are stored as given, with no null checks here, so any null reaches the presenter
     * unchanged.
     */
    public BrowsePresenterModule(StoreSearchView apiClient, String deviceId, String baseUrl,
                                 PaymentParams settings, LocationSettings executor) {
        this.apiClient = apiClient;
        this.deviceId = deviceId;
        this.baseUrl = baseUrl;
        this.settings = settings;
        this.executor = executor;
    }

    /**
     * Package-private, so PresenterFactory can reach it. Every call returns a new presenter built
     * from the same stored arguments, passed in constructor order.
     */
    StoreListPresenter createPresenter() {
        return new StoreListPresenter(apiClient, deviceId, baseUrl, settings, executor);
    }
}
