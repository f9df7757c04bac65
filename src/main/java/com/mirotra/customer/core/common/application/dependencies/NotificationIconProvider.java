/*
 * Dagger factory for the notification icon's drawable id. The static method returns the module's
 * int unchanged, and get() boxes it to Integer.
 */
package com.mirotra.customer.core.common.application.dependencies;

import dagger.internal.Factory;

public final class NotificationIconProvider implements Factory<Integer> {
  private final AppModule module;

  public NotificationIconProvider(AppModule module) {
    this.module = module;
  }

  @Override
  public Integer get() {
    return provideNotificationIcon(module);
  }

  public static NotificationIconProvider create(AppModule module) {
    return new NotificationIconProvider(module);
  }

  public static int provideNotificationIcon(AppModule instance) {
    return instance.provideNotificationIcon();
  }
}
