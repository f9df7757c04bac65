/*
 * Fills StoreListPresenter's locationManager field. injectMembers asks the provider for a
 * LocationManager on every call and assigns it through the static injectLocationManager, which
 * callers can also use directly; create only wraps the provider.
 */
package com.mirotra.customer.core.browse.injection.presenters;

import android.location.LocationManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StoreListPresenter_MembersInjector implements MembersInjector<StoreListPresenter> {
  private final Provider<LocationManager> locationManagerProvider;

  public StoreListPresenter_MembersInjector(Provider<LocationManager> provider) {
    this.locationManagerProvider = provider;
  }

  public static MembersInjector<StoreListPresenter> create(Provider<LocationManager> provider) {
    return new StoreListPresenter_MembersInjector(provider);
  }

  public static void injectLocationManager(StoreListPresenter storeListPresenter, LocationManager locationManager) {
    storeListPresenter.locationManager = locationManager;
  }

  @Override
  public void injectMembers(StoreListPresenter storeListPresenter) {
    injectLocationManager(storeListPresenter, this.locationManagerProvider.get());
  }
}
