/*
 * Offers the builder, newsModule and build chain to callers and passes each step straight to
 * NewsFragmentComponent's builder.
 */
package com.mirotra.customer.core.news.injection.components;

import com.mirotra.customer.core.news.injection.modules.NewsModule;

/**
 * The builder NewsFragment uses; the component itself is NewsFragmentComponent.
 */
public final class DaggerNewsComponent {
    /**
     * Each call returns a new Builder holding its own NewsFragmentComponent builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final NewsFragmentComponent.Builder builder = NewsFragmentComponent.builder();

        public Builder newsModule(NewsModule newsModule) {
            builder.setNewsModule(newsModule);
            return this;
        }

        /**
         * Returns what NewsFragmentComponent's builder produces, typed as NewsComponent.
         */
        public NewsComponent build() {
            return builder.build();
        }
    }
}
