/*
 * Adapts GsonModule to a Provider. Each get() returns the module's single Gson after
 * checkNotNullFromProvides.
 */
package app.di2;

import com.google.gson.Gson;

import fi.Preconditions;
import javax.inject.Provider;

public final class GsonProvider implements Provider {
  private final GsonModule gsonModule;

  public GsonProvider(GsonModule paramGsonModule) {
    this.gsonModule = paramGsonModule;
  }

  public static GsonProvider create(GsonModule paramGsonModule) {
    return new GsonProvider(paramGsonModule);
  }

  public static Gson provideGson(GsonModule paramGsonModule) {
    return (Gson)Preconditions.checkNotNullFromProvides(paramGsonModule.getGson());
  }

  @Override
  public Gson get() {
    // Repeated calls yield the same Gson because the module builds it once.
    return provideGson(this.gsonModule);
  }
}
