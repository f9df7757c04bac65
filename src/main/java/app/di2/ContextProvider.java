/*
 * Adapts AppContextModule to a Provider. Each get() reads the module's stored Context and passes
 * it through checkNotNullFromProvides.
 */
package app.di2;

import android.content.Context;

import fi.Preconditions;
import javax.inject.Provider;

public final class ContextProvider implements Provider {
  private final AppContextModule appContextModule;

  public ContextProvider(AppContextModule paramAppContextModule) {
    this.appContextModule = paramAppContextModule;
  }

  public static ContextProvider create(AppContextModule paramAppContextModule) {
    return new ContextProvider(paramAppContextModule);
  }

  public static Context provideContext(AppContextModule paramAppContextModule) {
    return (Context)Preconditions.checkNotNullFromProvides(paramAppContextModule.getContext());
  }

  @Override
  public Context get() {
    // There is no caching here; AppComponent's DoubleCheck wrapper makes repeated calls return the
    // first Context.
    return provideContext(this.appContextModule);
  }
}
