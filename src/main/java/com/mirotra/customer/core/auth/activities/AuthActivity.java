/*
 * The presenter is injected in onCreate and then drives the screen through the ConfirmationView
 * callbacks. Each step callback hands a new fragment to show, which resets the shared toolbar
 * action button and progress overlay before pushing it. Fragments reach the same presenter through
 * getAuthActivityPresenter. dismiss marks a request as running by disabling the button and showing
 * the overlay, and showEmptyState or the next show undoes both. Every exit goes through
 * finishSignIn, which picks the result from PosAccount.isLoggedIn at that moment.
 */
package com.mirotra.customer.core.auth.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.auth.fragments.AuthFragment;
import com.mirotra.customer.core.auth.fragments.ForgetPasswordFragment;
import com.mirotra.customer.core.auth.fragments.LoginFragment;
import com.mirotra.customer.core.auth.fragments.PhoneEnterFormFragment;
import com.mirotra.customer.core.auth.fragments.RegisterFragment;
import com.mirotra.customer.core.auth.fragments.ResetPasswordFragmentKt;
import com.mirotra.customer.core.auth.injection.AuthActivityPresenterProvider;
import com.mirotra.customer.core.auth.injection.components.DaggerAuthComponent;
import com.mirotra.customer.core.auth.network.dto.ConfirmationTypeItem;
import com.mirotra.customer.core.auth.network.dto.CustomerInfoDto;
import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.legal.fragments.LegalWebFragment;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.List;

import api.ApiHelper;
import app.auth.ui.ConfirmationView;
import app.di.RepositoryModule;
import auth.AuthPresenter;
import web.WebPageArgs;

/**
 * The sign-in host. It shows the step the presenter asks for (phone, registration form, code
 * entry, password recovery, legal page) over the previous one, carries the step's action button
 * in the toolbar and a progress overlay while a request runs, and closes with RESULT_OK once the
 * customer is logged in.
 */
public class AuthActivity extends BaseActivity implements ConfirmationView, AuthActivityPresenterProvider {
    private static final String TAG = "AuthActivity";

    /**
     * Package-private so AuthActivityMembersInjector, in the same package, can assign it; it stays
     * null until the injection in onCreate.
     */
    AuthPresenter presenter;
    /**
     * One toolbar button shared by every step; show hides it, and the step sets its label and
     * listener again through showAction.
     */
    private Button actionButton;
    /**
     * A centred overlay on top of the content, visible only between dismiss and the next
     * showEmptyState or show.
     */
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection and config loading run before super.onCreate, so the presenter is already set
        // when the base class's onCreate runs and reaches anything through the presenter getters.
        DaggerAuthComponent.builder()
                .setAuthModule(new RepositoryModule(this))
                .setAppDependencies(Application.getComponent())
                .build()
                .inject(this);
        app.config.AuthConfig.load();
        super.onCreate(savedInstanceState);
        actionButton = new Button(this);
        actionButton.setVisibility(View.GONE);
        addToolbarButton(actionButton);
        progress = new ProgressBar(this);
        progress.setVisibility(View.GONE);
        ((ViewGroup) findViewById(android.R.id.content)).addView(progress,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    protected Fragment createStartFragment() {
        return AuthFragment.newInstance();
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    public AuthPresenter getAuthPresenter() {
        return presenter;
    }

    @Override
    public AuthPresenter getAuthActivityPresenter() {
        return presenter;
    }

    /**
     * Each step brings its own action, so the previous one is taken down first.
     */
    private void show(Fragment fragment) {
        showEmptyState();
        actionButton.setVisibility(View.GONE);
        // The tag is the fragment's simple class name, so every instance of one step class shares
        // a tag.
        pushFragmentWithTag(fragment, fragment.getClass().getSimpleName());
    }

    private void finishSignIn() {
        // The result follows the stored session, not the path taken: navigating back after a
        // successful login still reports RESULT_OK, and any exit without a session reports
        // RESULT_CANCELED.
        setResult(PosAccount.isLoggedIn() ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void navigateBack() {
        finishSignIn();
    }

    /**
     * The presenter shows the phone number to recover the password for: the recovery steps.
     */
    @Override
    public void showMessage(String message) {
        show(ResetPasswordFragmentKt.newInstance(message));
    }

    @Override
    public void showResult(WebPageArgs webPageArgs) {
        show(LegalWebFragment.newInstance(webPageArgs));
    }

    @Override
    public void showResult(boolean isNewAccount) {
        // isNewAccount is ignored, so new and existing accounts end the same way.
        finishSignIn();
    }

    @Override
    public void showEmptyState() {
        // Ends the waiting state that dismiss sets up: the overlay goes and the action can be
        // pressed again.
        progress.setVisibility(View.GONE);
        actionButton.setEnabled(true);
    }

    @Override
    public void showAction(String text, View.OnClickListener onClickListener) {
        actionButton.setText(text);
        actionButton.setOnClickListener(onClickListener);
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setContentVisible(boolean contentVisible) {
        // INVISIBLE rather than GONE keeps the container's layout space while it is hidden.
        findViewById(R.id.fragmentContainer).setVisibility(contentVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void showFailure(Throwable throwable) {
        // The dialog leaves the overlay and button as they are, so a step that was waiting stays
        // waiting until showEmptyState or another step follows.
        ApiHelper.showErrorDialog(throwable, this);
    }

    /**
     * Called with the session just stored when a login completes; before that, it only enables
     * the step's action.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
        if (PosAccount.isLoggedIn()) {
            finishSignIn();
        } else {
            // The flag becomes the button's enabled state unchanged: setRefreshing(true) enables
            // the action, and false disables it.
            setInputEnabled(refreshing);
        }
    }

    @Override
    public void setInputEnabled(boolean enabled) {
        actionButton.setEnabled(enabled);
    }

    @Override
    public void setBackButtonVisible(boolean visible) {
        if (visible) {
            setToolbarNavigationIcon(R.drawable.ic_arrow_back);
        } else {
            clearToolbarNavigationIcon();
        }
    }

    @Override
    public void hideKeyboard() {
        BaseFragment.hideSoftKeyboard(this);
    }

    @Override
    public void showCustomerInfo(CustomerInfoDto customerInfoDto) {
        show(RegisterFragment.newInstance(customerInfoDto));
    }

    @Override
    public void showConfirmationOptions(boolean afterRegistration, boolean captchaRequired, List<ConfirmationTypeItem> list) {
        show(LoginFragment.newInstance(afterRegistration, captchaRequired, list));
    }

    @Override
    public void showConfirmationTypes(boolean canEdit, boolean shouldHide, List<ConfirmationTypeItem> list, boolean shouldFocus) {
        // The arguments are passed on by position: canEdit becomes afterRegistration, shouldHide
        // becomes captchaRequired, and shouldFocus is dropped.
        showConfirmationOptions(canEdit, shouldHide, list);
    }

    @Override
    public void setProgressVisible(boolean show) {
        // Like setRefreshing, the flag only sets the button's enabled state; the overlay is left
        // to dismiss and showEmptyState.
        setInputEnabled(show);
    }

    /**
     * The external login found no account for its token: the phone number is asked for next.
     */
    @Override
    public void showTitle(String title) {
        show(PhoneEnterFormFragment.newInstance(title));
    }

    @Override
    public void showPasswordRecovery(boolean captchaRequired) {
        show(ForgetPasswordFragment.newInstance(captchaRequired));
    }

    /**
     * A request is under way: the step waits behind the progress overlay.
     */
    @Override
    public void dismiss() {
        hideKeyboard();
        actionButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
    }
}
