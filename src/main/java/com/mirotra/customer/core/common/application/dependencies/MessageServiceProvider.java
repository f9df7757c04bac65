/*
 * Hands MessageService to the dependency graph by delegating to the AppModule given at
 * construction. The static create builds the same factory.
 */
package com.mirotra.customer.core.common.application.dependencies;

import messages.MessageService;
import dagger.internal.Factory;
import fi.Preconditions;

/**
 * Factory for MessageService from the module.
 */
public final class MessageServiceProvider implements Factory<MessageService> {
  private final AppModule module;

  public MessageServiceProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public MessageService get() {
    // Every get asks the module anew through provideMessageService; any sharing of one instance
    // depends on the module.
    return provideMessageService(module);
  }

  public static MessageServiceProvider create(AppModule module) {
    return new MessageServiceProvider(module);
  }

  public static MessageService provideMessageService(AppModule instance) {
    return Preconditions.c(instance.provideMessageService(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
