/*
 * Dagger factory for ProductRepository. Each get() asks AppModule for a new repository through
 * Preconditions.c with the null message. DaggerAppComponent wraps create(module) with
 * DoubleCheck.b in productRepositoryProvider and reads that field in getProductRepository.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Factory;
import fi.Preconditions;
import products.ProductRepository;

public final class ProductRepositoryProvider implements Factory<ProductRepository> {
  private final AppModule module;

  public ProductRepositoryProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public ProductRepository get() {
    return provideProductRepository(module);
  }

  public static ProductRepositoryProvider create(AppModule module) {
    return new ProductRepositoryProvider(module);
  }

  public static ProductRepository provideProductRepository(AppModule instance) {
    return Preconditions.c(instance.provideProductRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
