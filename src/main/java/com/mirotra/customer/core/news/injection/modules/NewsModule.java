/*
 * Holds a NewsView and a base URL and builds a new NewsRepository from them on each repository()
 * call. NewsModuleFactory in the same package reaches that method through package access.
 */
package com.mirotra.customer.core.news.injection.modules;

import repositories.NewsRepository;
import views.NewsView;

import api.ApiClient;

public class NewsModule {
    private final String baseUrl;
    private final NewsView api;

    public NewsModule(NewsView api, String baseUrl) {
        this.api = api;
        this.baseUrl = baseUrl;
    }

    NewsRepository repository() {
        return new NewsRepository(api, baseUrl);
    }
}
