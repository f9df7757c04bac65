/*
 * Sets a PromoFragment's presenter field from a provider, asking the provider on every inject
 * call, so whether presenters are shared is up to the provider. injectMembers casts its argument,
 * so passing anything other than a PromoFragment throws ClassCastException.
 */
package com.mirotra.customer.core.promo.fragments;

import javax.inject.Provider;

import dagger.MembersInjector;

import presenters.PromoPresenter;

public final class PromoFragmentMembersInjector implements MembersInjector {
	public static MembersInjector create(Provider promoPresenter) {
		return new PromoFragmentMembersInjector(promoPresenter);
	}

	private final Provider presenterProvider;

	public PromoFragmentMembersInjector(Provider presenterProvider) {
		this.presenterProvider = presenterProvider;
	}

	public void inject(PromoFragment instance) {
		injectPresenter(instance, (PromoPresenter) presenterProvider.get());
	}

	@Override
	public void injectMembers(Object instance) {
		inject((PromoFragment) instance);
	}

	public static void injectPresenter(PromoFragment instance, PromoPresenter presenter) {
		instance.presenter = presenter;
	}
}
