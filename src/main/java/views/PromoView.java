package views;

import android.content.Context;

import com.mirotra.customer.core.promo.network.dto.PromoDetailsDto;

/**
 * The promo detail screen as PromoPresenter drives it.
 */
public interface PromoView {
    void showPromo(PromoDetailsDto promo);

    void showError(Throwable e);

    void showLoading();

    /** The network is back after a failed load. */
    void onConnectionRestored();

    Context getContext();
}
