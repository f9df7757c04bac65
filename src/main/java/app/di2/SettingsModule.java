/*
 * Holds the AppSettings passed at construction and returns that same object from getSettings.
 */
package app.di2;

import app.settings.AppSettings;

public class SettingsModule {
  private AppSettings settings;

  public SettingsModule(AppSettings paramAppSettings) {
    this.settings = paramAppSettings;
  }

  public AppSettings getSettings() {
    return this.settings;
  }
}
