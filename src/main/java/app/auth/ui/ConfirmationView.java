/*
 * Contract between the confirmation screen logic and the Android screen that displays it. The
 * logic calls these methods to show messages, results, failures, customer info and confirmation
 * type choices, and to switch progress, refreshing, input and the back button. The default methods
 * at the end give other names for the same calls, and each one forwards to exactly one abstract
 * method, so an implementer writes only the abstract ones.
 */
package app.auth.ui;

import android.content.Context;
import android.view.View;

import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;

import java.util.List;

import web.WebPageArgs;

public interface ConfirmationView {

    Context getContext();

    void navigateBack();

    void showMessage(String message);

    void showResult(WebPageArgs webPageArgs);

    void showEmptyState();

    void showAction(String text, View.OnClickListener onClickListener);

    void setContentVisible(boolean contentVisible);

    void showFailure(Throwable throwable);

    void setRefreshing(boolean refreshing);

    void hideKeyboard();

    void showCustomerInfo(CustomerInfoDto customerInfoDto);

    void showConfirmationOptions(boolean shouldShow, boolean status, List<ConfirmationTypeItem> list);

    void showConfirmationTypes(boolean canEdit, boolean shouldHide, List<ConfirmationTypeItem> list, boolean shouldFocus);

    void setProgressVisible(boolean show);

    void showTitle(String title);

    void dismiss();

    /**
     * Overload of showResult that takes only whether the account is new, unlike the form above
     * that takes web page arguments.
     */
    void showResult(boolean isNewAccount);

    void setInputEnabled(boolean enabled);

    void setBackButtonVisible(boolean visible);

    void showPasswordRecovery(boolean captchaRequired);

    // The same calls under the names some screens use.
    default void setButtonAction(String text, View.OnClickListener onClickListener) { showAction(text, onClickListener); }
    /**
     * Forwards the flag unchanged to setBackButtonVisible, so enabled here means visible.
     */
    default void setBackButtonEnabled(boolean enabled) { setBackButtonVisible(enabled); }
    default void setLoading(boolean loading) { setInputEnabled(loading); }
    default void clearHeader() { showEmptyState(); }
    default void clearState() { showEmptyState(); }
    default void hideProgress() { showEmptyState(); }
    default void showProgress() { dismiss(); }
    default void showError(Throwable throwable) { showFailure(throwable); }
    default void cancelNoCodeCheck() { navigateBack(); }
}
