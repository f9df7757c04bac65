/*
 * Supplies MenuRepository to the dependency graph from the AppModule it holds. The create method
 * is a static shorthand for the constructor.
 */
package com.mirotra.customer.core.common.application.dependencies;

import repositories.MenuRepository;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for MenuRepository from the module.
 */
public final class MenuRepositoryProvider implements Factory<MenuRepository> {
  private final AppModule module;

  public MenuRepositoryProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public MenuRepository get() {
    // No caching in this class: each get calls the module's provideMenuRepository again through
    // the static method.
    return provideMenuRepository(module);
  }

  public static MenuRepositoryProvider create(AppModule module) {
    return new MenuRepositoryProvider(module);
  }

  public static MenuRepository provideMenuRepository(AppModule instance) {
    return Preconditions.c(instance.provideMenuRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
