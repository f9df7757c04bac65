/*
 * Dagger module that holds the ConfirmationView given at construction. Each createRepository call
 * wraps that same view in a new AuthPresenter.
 */
package app.di;

import app.auth.ui.ConfirmationView;
import auth.AuthPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public class RepositoryModule {
    private ConfirmationView view;

    public RepositoryModule(ConfirmationView view) {
        this.view = view;
    }

    @Provides
    public AuthPresenter createRepository() {
        return new AuthPresenter(view);
    }
}
