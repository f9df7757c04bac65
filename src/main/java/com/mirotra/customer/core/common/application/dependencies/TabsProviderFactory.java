/*
 * Supplies TabsProvider to the dependency graph from the AppModule held since construction. The
 * static create is equivalent to the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import app.navigation.TabsProvider;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for TabsProvider from the module.
 */
public final class TabsProviderFactory implements Factory<TabsProvider> {
  private final AppModule module;

  public TabsProviderFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public TabsProvider get() {
    // Each get calls the module's provideTabsProvider again; nothing is cached between calls in
    // this class.
    return provideTabsProvider(module);
  }

  public static TabsProviderFactory create(AppModule module) {
    return new TabsProviderFactory(module);
  }

  public static TabsProvider provideTabsProvider(AppModule instance) {
    return Preconditions.c(instance.provideTabsProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
