/*
 * Implementations supply a NewsFragment's dependencies through inject.
 */
package com.mirotra.customer.core.news.injection.components;

import com.mirotra.customer.core.news.fragments.NewsFragment;

public interface NewsComponent {
    void inject(NewsFragment fragment);
}
