package presenters;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.utils.ApiManager;

import api.ApiCallback;

import views.NewsView;

/**
 * Loads one news item and hands it, or the error, to the view.
 */
public class NewsPresenter {
    private final NewsView view;
    private final String newsId;

    public NewsPresenter(NewsView view, String newsId) {
        this.view = view;
        this.newsId = newsId;
    }

    public void loadNews() {
        view.showLoading();
        ApiCallback.enqueue(ApiManager.getNewsApi().getNewsDetails(newsId, PosAccount.getToken()),
                response -> view.showDetails(response.result), view::showError);
    }
}
