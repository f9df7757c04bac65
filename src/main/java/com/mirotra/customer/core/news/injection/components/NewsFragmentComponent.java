/*
 * Injects a NewsFragment's presenter from a NewsModule. The Builder must be given a non-null
 * module before build. Each inject call asks NewsModuleFactory.provideRepository for a repository
 * built from that module and hands it to NewsFragmentMembersInjector.injectPresenter.
 */
package com.mirotra.customer.core.news.injection.components;

import com.mirotra.customer.core.news.fragments.NewsFragment;
import com.mirotra.customer.core.news.fragments.NewsFragmentMembersInjector;
import com.mirotra.customer.core.news.injection.modules.NewsModule;
import com.mirotra.customer.core.news.injection.modules.NewsModuleFactory;

import fi.Preconditions;

public final class NewsFragmentComponent implements NewsComponent {
    private final NewsModule newsModule;

    public static NewsFragmentComponent.Builder builder() {
        return new Builder();
    }

    private NewsFragment injectNewsFragment(NewsFragment fragment) {
        // provideRepository calls the module again on every injection, so each fragment gets a new
        // repository rather than a shared one.
        NewsFragmentMembersInjector.injectPresenter(fragment, NewsModuleFactory.provideRepository(newsModule));
        return fragment;
    }

    @Override
    public void inject(NewsFragment fragment) {
        injectNewsFragment(fragment);
    }

    private NewsFragmentComponent(NewsModule newsModule) {
        this.newsModule = newsModule;
    }

    public static final class Builder {
        private NewsModule newsModule;

        public NewsComponent build() {
            // Checked here because the private constructor stores the module as given, and every
            // later inject call depends on it.
            Preconditions.checkBuilderRequirement(newsModule, NewsModule.class);
            return new NewsFragmentComponent(newsModule);
        }

        public Builder setNewsModule(NewsModule newsModule) {
            this.newsModule = Preconditions.checkNotNull(newsModule);
            return this;
        }

        private Builder() {}
    }
}
