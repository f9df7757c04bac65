/*
 * Adapts SettingsModule to a Provider. get() returns the module's AppSettings after
 * checkNotNullFromProvides.
 */
package app.di2;

import app.settings.AppSettings;

import fi.Preconditions;
import javax.inject.Provider;

public final class SettingsProvider implements Provider {
  private final SettingsModule settingsModule;

  public SettingsProvider(SettingsModule paramSettingsModule) {
    this.settingsModule = paramSettingsModule;
  }

  public static SettingsProvider create(SettingsModule paramSettingsModule) {
    return new SettingsProvider(paramSettingsModule);
  }

  public static AppSettings provideSettings(SettingsModule paramSettingsModule) {
    return (AppSettings)Preconditions.checkNotNullFromProvides(paramSettingsModule.getSettings());
  }

  @Override
  public AppSettings get() {
    // Returns the settings object stored in the module, so caching through DoubleCheck does not
    // change which object callers receive.
    return provideSettings(this.settingsModule);
  }
}
