/*
 * Supplies NewsRepository instances from a NewsModule in two ways: through a Factory instance's
 * get, or through the static provideRepository, which NewsFragmentComponent calls directly. Both
 * paths pass the result through checkNotNull.
 */
package com.mirotra.customer.core.news.injection.modules;

import dagger.internal.Factory;
import fi.Preconditions;

import repositories.NewsRepository;

public final class NewsModuleFactory implements Factory<NewsRepository> {
  private final NewsModule module;

  public NewsModuleFactory(NewsModule module) {
    this.module = module;
  }

  @Override
  public NewsRepository get() {
    return provideRepository(module);
  }

  public static NewsModuleFactory create(NewsModule module) {
    return new NewsModuleFactory(module);
  }

  public static NewsRepository provideRepository(NewsModule instance) {
    return Preconditions.checkNotNull(instance.repository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
