/*
 * Dagger factory for HistoryLayoutProvider. DaggerAppComponent calls the static
 * provideHistoryLayoutProvider directly rather than holding this factory, so each
 * getHistoryLayoutProvider call gets a new object from AppModule, passed through Preconditions.c
 * with the null message.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Factory;
import fi.Preconditions;
import app.history.layouts.HistoryLayoutProvider;

public final class HistoryLayoutProviderFactory implements Factory<HistoryLayoutProvider> {
  private final AppModule module;

  public HistoryLayoutProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public HistoryLayoutProvider get() {
    return provideHistoryLayoutProvider(module);
  }

  public static HistoryLayoutProviderFactory create(AppModule module) {
    return new HistoryLayoutProviderFactory(module);
  }

  public static HistoryLayoutProvider provideHistoryLayoutProvider(AppModule instance) {
    return Preconditions.c(instance.provideHistoryLayoutProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
