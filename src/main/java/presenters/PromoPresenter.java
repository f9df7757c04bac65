package presenters;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.utils.ApiManager;

import api.ApiCallback;

import views.PromoView;

/**
 * Loads one promo and hands it, or the error, to the view.
 */
public class PromoPresenter {
    private final PromoView view;
    private final String promoId;

    public PromoPresenter(PromoView view, String promoId) {
        this.view = view;
        this.promoId = promoId;
    }

    public void loadPromo() {
        view.showLoading();
        ApiCallback.enqueue(ApiManager.getPromoApi().getPromoDetails(promoId, PosAccount.getToken()), response -> {
            response.result.prepare();
            view.showPromo(response.result);
        }, view::showError);
    }

    /**
     * Opens the choice of tenant (brand), whose stores the promo belongs to.
     */
    public void openTenant() {
        NavigationHelper.openSection(view.getContext(), AppSection.BRANDS);
    }
}
