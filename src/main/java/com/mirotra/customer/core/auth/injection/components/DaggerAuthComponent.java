/*
 * Implements AuthComponent by handing a RepositoryModule to RepositoryFactory.provideRepository
 * for both the getter and activity injection. Instances come only from the nested Builder, whose
 * build step takes the module and an AppComponent.
 */
package com.mirotra.customer.core.auth.injection.components;

import app.di.RepositoryFactory;
import app.di.RepositoryModule;
import auth.AuthPresenter;
import com.mirotra.customer.core.auth.activities.AuthActivity;
import com.mirotra.customer.core.auth.activities.AuthActivityMembersInjector;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import fi.b_2;

public final class DaggerAuthComponent implements AuthComponent {
    /**
     * The only state this component keeps; every presenter it hands out is derived from this
     * module.
     */
    private final app.di.RepositoryModule authModule;

    private DaggerAuthComponent(app.di.RepositoryModule authModuleParam, com.mirotra.customer.core.common.application.dependencies.AppComponent appDependencies) {
        authModule = authModuleParam;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public AuthPresenter getAuthRepository() {
        // Asks RepositoryFactory on every call; this component caches nothing.
        return RepositoryFactory.provideRepository(authModule);
    }

    @Override
    public void inject(AuthActivity authActivity) {
        injectActivity(authActivity);
    }

    /**
     * Gets the presenter from the same factory as getAuthRepository and sets it through
     * AuthActivityMembersInjector; inject discards the returned instance.
     */
    private AuthActivity injectActivity(AuthActivity instance) {
        AuthActivityMembersInjector.injectPresenter(instance, RepositoryFactory.provideRepository(authModule));
        return instance;
    }

    public static final class Builder {
        private RepositoryModule authModule;

        private AppComponent appDependencies;

        private Builder() {
        }

        public Builder setAppDependencies(AppComponent appDependencies) {
            this.appDependencies = b_2.b(appDependencies);
            return this;
        }

        public Builder setAuthModule(RepositoryModule authModule) {
            this.authModule = b_2.b(authModule);
            return this;
        }

        /**
         * A field whose setter was never called is still null when handed to b_2.a with its class.
         */
        public AuthComponent build() {
            b_2.a(authModule, RepositoryModule.class);
            b_2.a(appDependencies, AppComponent.class);
            return new DaggerAuthComponent(authModule, appDependencies);
        }
    }
}
