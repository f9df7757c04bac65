package repositories;

import presenters.NewsPresenter;

import views.NewsView;

/**
 * The presenter under the name NewsModule provides it by.
 */
public class NewsRepository extends NewsPresenter {
    public NewsRepository(NewsView view, String newsId) {
        super(view, newsId);
    }
}
