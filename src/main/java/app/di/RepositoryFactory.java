/*
 * Dagger-style factory that produces an AuthPresenter by asking the RepositoryModule held since
 * construction to build one each time get() is called.
 */
package app.di;

import auth.AuthPresenter;

import dagger.internal.Factory;
import fi.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryFactory implements Factory<AuthPresenter> {
  private final RepositoryModule module;

  public RepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public AuthPresenter get() {
    return provideRepository(module);
  }

  public static RepositoryFactory create(RepositoryModule module) {
    return new RepositoryFactory(module);
  }

  public static AuthPresenter provideRepository(RepositoryModule instance) {
    // Both get() and direct static callers go through here, so every request runs createRepository
    // again. Its result goes through Preconditions.checkNotNull with a message about null
    // @Provides returns.
    return Preconditions.checkNotNull(instance.createRepository(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
