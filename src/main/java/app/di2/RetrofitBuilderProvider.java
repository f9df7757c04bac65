/*
 * Adapts RetrofitModule to a Provider of Retrofit.Builder and calls the module's
 * provideRetrofitBuilder on every get().
 */
package app.di2;

import fi.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RetrofitBuilderProvider implements Provider {
  private final RetrofitModule retrofitModule;

  public RetrofitBuilderProvider(RetrofitModule paramRetrofitModule) {
    this.retrofitModule = paramRetrofitModule;
  }

  public static RetrofitBuilderProvider create(RetrofitModule paramRetrofitModule) {
    return new RetrofitBuilderProvider(paramRetrofitModule);
  }

  public static Retrofit.Builder provideRetrofitBuilder(RetrofitModule paramRetrofitModule) {
    return (Retrofit.Builder)Preconditions.checkNotNullFromProvides(paramRetrofitModule.provideRetrofitBuilder());
  }

  @Override
  public Retrofit.Builder get() {
    // Whether each call yields a new builder depends on RetrofitModule. In AppComponent, the
    // DoubleCheck wrapper limits this to one call.
    return provideRetrofitBuilder(this.retrofitModule);
  }
}
