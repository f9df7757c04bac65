/*
 * Supplies the news fragment's presenter. injectMembers takes one presenter from the provider on
 * each call and writes it straight into the fragment's package-private field. The static helper
 * lets callers assign a presenter they already hold.
 */
package com.mirotra.customer.core.news.fragments;

import dagger.MembersInjector;

import javax.inject.Provider;

import presenters.NewsPresenter;

@SuppressWarnings("all")
public final class NewsFragmentMembersInjector implements MembersInjector<NewsFragment> {
  private final Provider<NewsPresenter> presenterProvider;

  public NewsFragmentMembersInjector(Provider<NewsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<NewsFragment> create(Provider<NewsPresenter> presenterProvider) {
    return new NewsFragmentMembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(NewsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(NewsFragment instance, NewsPresenter presenter) {
    instance.presenter = presenter;
  }
}
