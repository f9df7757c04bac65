package com.mirotra.customer.core.news.injection.modules;

import repositories.NewsRepository;

import api.ApiClient;

public class NewsModule {
    private final String baseUrl;
    private final ApiClient api;

    /**
     * Both values are stored as given and passed unchanged into each NewsRepository this module
     * creates.
     */
    public NewsModule(ApiClient api, String baseUrl) {
        this.api = api;
        this.baseUrl = baseUrl;
    }

    NewsRepository repository() {
        return new NewsRepository(api, baseUrl);
    }
}
