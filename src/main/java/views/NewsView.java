package views;

import com.mirotra.customer.core.news.network.dto.NewsDetailsDto;

/**
 * The news detail screen as NewsPresenter drives it.
 */
public interface NewsView {
    void showDetails(NewsDetailsDto item);

    void showError(Throwable error);

    void showLoading();
}
