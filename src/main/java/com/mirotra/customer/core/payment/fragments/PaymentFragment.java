/*
 * Shows the details of one payment (amount, order number, payer, store, payment instrument,
 * expected time) and one action button, in one of three modes set by fragment arguments: success,
 * failure with an error message, or pre-payment. The factory methods pack the mode into a Bundle.
 * onViewCreated reads the mode back, builds the loading/content/error switcher, takes the
 * activity-scoped PaymentDetailsViewModel and calls bindViewModel. bindViewModel subscribes each
 * view to a LiveData and sets the button and status views for the mode. The host activity must
 * implement PaymentPresenterProvider, because the button's click path and pre-payment mode both go
 * through its presenter.
 */
package com.mirotra.customer.core.payment.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.ViewVisibilityCallback;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.yumasoft.ypos.sushiwhite.customer.R;
import presenters.PaymentPresenterProvider;
import analytics.Analytics;

public class PaymentFragment extends BaseFragment {

    private static final String TAG = "PaymentFragment";

    /**
     * Obtained with the host activity as owner in onViewCreated, so the activity and its other
     * fragments share this instance.
     */
    private PaymentDetailsViewModel viewModel;

    TextView previewPriceLabel;
    TextView errorLabel;
    TextView statusLabel;
    ImageView transIcon;
    TextView orderNumberLabel;
    TextView transTimeLabel;
    ImageView profileAvatar;
    TextView fromLabel;
    TextView maskedPanLabel;
    ImageView storeLogo;
    TextView storeLogoPlaceholder;
    TextView toLabel;
    /**
     * Read from the arguments in onViewCreated; it picks the button label, the status branch in
     * bindViewModel and one target of navigateBack.
     */
    private boolean isPrePayment;
    TextView storeAddressLabel;
    AppCompatButton payButton;
    LinearLayout expectingTimeLayout;
    TextView errorDetailsLabel;
    TextView expectingTimeLabel;
    /**
     * bindViewModel may replace a missing message with the generic payment_failed text, so
     * navigateBack later sees it as non-empty.
     */
    private String errorMessage;
    /**
     * Boxed and left null when the fragment has no arguments; both factory methods set arguments,
     * and a missing key is read as false.
     */
    private Boolean paymentSuccess;

    /**
     * Casts the host activity, so a host that does not implement PaymentPresenterProvider makes
     * this throw ClassCastException; the presenter is fetched on each call, not stored.
     */
    private PaymentPresenter getPaymentPresenter() {
        return ((PaymentPresenterProvider) requireActivity()).getPresenter();
    }
    /**
     * Created in onViewCreated; bindViewModel switches it to the content view.
     */
    ViewStateSwitcher viewSwitcher;

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private void showFromLabel(String fromName) {
        fromLabel.setText(getString(R.string.payment_from_label, fromName));
    }

    /**
     * With an id, loads the avatar at size 48 and uses the user icon as both placeholder and error
     * fallback; with null, shows the user icon tinted instead.
     */
    private void showProfileAvatar(@Nullable String avatarId) {
        if (avatarId != null) {
            ImageLoader.load(avatarId, 48, true)
                    .placeholder(R.drawable.ic_user)
                    .error(R.drawable.ic_user)
                    .into(profileAvatar);
        } else {
            profileAvatar.setImageDrawable(DrawableHelper.tintResource(R.drawable.ic_user, R.color.background_secondary));
        }
    }

    private void showRecipient(String toName) {
        toLabel.setText(toName);
        // The logo placeholder shows the first character of the recipient name, e.g. "Central
        // Store" gives "C"; a null or empty name clears it so substring is never called on an
        // empty string.
        storeLogoPlaceholder.setText(TextUtils.isEmpty(toName) ? null : toName.substring(0, 1));
    }

    private void showExpectingTime(String time) {
        // An empty or null time hides the whole row, not just the label.
        if (TextUtils.isEmpty(time)) {
            expectingTimeLayout.setVisibility(View.GONE);
        } else {
            expectingTimeLayout.setVisibility(View.VISIBLE);
            expectingTimeLabel.setText(time);
        }
    }

    private void showStoreLogo(@Nullable String storeId) {
        // Loads at size 44 with transparent placeholder and error images and hands the letter
        // placeholder view to a ViewVisibilityCallback; a null id clears any earlier logo.
        if (storeId != null) {
            ImageLoader.load(storeId, 44, true)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(storeLogo, new ViewVisibilityCallback(storeLogoPlaceholder));
        } else {
            storeLogo.setImageDrawable(null);
        }
    }

    /**
     * The button runs the same handler in every mode; navigateBack alone decides where it goes.
     */
    private void onPayButtonClick(View view) {
        navigateBack();
    }

    /**
     * Failure mode: payment_success is false and is_pre_payment is absent, so onViewCreated reads
     * false; a null message is replaced with the generic failure text in bindViewModel.
     */
    public static Fragment newErrorInstance(String errorMessage) {
        Fragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        // Each factory stores the same layout resource under layoutIdArg.
        args.putInt("layoutIdArg", R.layout.order_f_payment);
        args.putBoolean("payment_success", false);
        args.putString("error_message", errorMessage);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Pre-payment mode: only is_pre_payment is set, so paymentSuccess reads as false and there is
     * no error message.
     */
    public static Fragment newPrePaymentInstance() {
        Fragment fragment = new PaymentFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_payment);
        args.putBoolean("is_pre_payment", true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Checks in priority order. Success opens the HISTORY section, otherwise pre-payment goes to
     * the presenter, otherwise a non-empty error message triggers the host's back press. If none
     * of these hold, the click does nothing.
     */
    private void navigateBack() {
        if (paymentSuccess) {
            NavigationHelper.openSection(getActivity(), AppSection.HISTORY);
        } else if (isPrePayment) {
            getPaymentPresenter().navigateBack();
        } else if (!TextUtils.isEmpty(errorMessage)) {
            getHostActivity().onBackPressed();
        }
    }

    /**
     * Needs the view fields assigned in onViewReady and the mode flags read in onViewCreated.
     * Observers use the view lifecycle, so they stop with the view rather than with the fragment.
     */
    private void bindViewModel() {
        viewModel.getCustomerFullName().observe(getViewLifecycleOwner(), this::showFromLabel);
        viewModel.getCustomerAvatarId().observe(getViewLifecycleOwner(), this::showProfileAvatar);
        viewModel.paymentToLabel.observe(getViewLifecycleOwner(), this::showRecipient);

        viewModel.storeAddress.observe(getViewLifecycleOwner(), storeAddressLabel::setText);
        viewModel.orderNumberText.observe(getViewLifecycleOwner(), orderNumberLabel::setText);
        viewModel.amountText.observe(getViewLifecycleOwner(), previewPriceLabel::setText);
        viewModel.expectedTimeText.observe(getViewLifecycleOwner(), this::showExpectingTime);
        viewModel.createdDateText.observe(getViewLifecycleOwner(), transTimeLabel::setText);
        viewModel.validStoreId.observe(getViewLifecycleOwner(), this::showStoreLogo);
        viewModel.paymentInstrumentText.observe(getViewLifecycleOwner(), maskedPanLabel::setText);

        // Only pre-payment mode labels the button as pay; every other mode shows OK.
        payButton.setText(isPrePayment ? R.string.pay : R.string.ok_button_text);
        payButton.setOnClickListener(this::onPayButtonClick);

        // Switches straight from loading to content; no branch here uses the error view.
        viewSwitcher.showContent();
        // Pre-payment is checked first, so it wins even though paymentSuccess is false in that
        // mode; it calls the presenter's navigateBack at once and hides the status label.
        if(isPrePayment){
            getPaymentPresenter().navigateBack();
            statusLabel.setVisibility(View.GONE);
        } else if(!paymentSuccess || !TextUtils.isEmpty(errorMessage)){
            errorMessage = errorMessage == null? getString(R.string.payment_failed): errorMessage;
            statusLabel.setText(R.string.status_failed_payment);
            errorDetailsLabel.setVisibility(View.VISIBLE);  //make visible error if exists
            errorDetailsLabel.setText(errorMessage);
            // Logs the same reason the user sees to the crash log.
            Logger.logToCrashlytics(TAG, "Payment error reason: " + errorMessage);
        }

    }

    /**
     * The switcher and mode flags must be set before bindViewModel runs at the end.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackScreen("storeapp.customer.payment.details");

        getHostActivity().setToolbarNavigationIcon(R.drawable.ic_clear_black_24dp);

        viewSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        viewSwitcher.showLoading();

        requireActivity().setTitle(R.string.payment);

        Bundle args = getArguments();
        // Without arguments the flags keep their field defaults.
        if(args != null) {
            this.paymentSuccess = args.getBoolean("payment_success", false);
            this.isPrePayment = args.getBoolean("is_pre_payment", false);
            this.errorMessage = args.getString("error_message");
        }

        // Using requireActivity() as the owner shares one view model across the activity instead
        // of creating one per fragment.
        viewModel = new ViewModelProvider(requireActivity()).get(PaymentDetailsViewModel.class);
        bindViewModel();
    }

    /**
     * Looks up the views this fragment writes to; bindViewModel dereferences these fields, so this
     * must run first.
     */
    @Override
    protected void onViewReady(@NonNull View view) {

        previewPriceLabel = (TextView) findView2(R.id.previewPaymentPrice);
        payButton = (AppCompatButton) findView2(R.id.payButton);
        errorLabel = (TextView) findView2(R.id.error_label);
        statusLabel = (TextView) findView2(R.id.payment_statusLabel);
        transIcon = (ImageView) findView2(R.id.payment_transIcon);
        orderNumberLabel = (TextView) findView2(R.id.payment_orderNumber);
        transTimeLabel = (TextView) findView2(R.id.payment_transTime);
        profileAvatar = (ImageView) findView2(R.id.payment_profileAva);
        fromLabel = (TextView) findView2(R.id.payment_fromLabel);
        maskedPanLabel = (TextView) findView2(R.id.payment_maskedPan);
        storeLogo = (ImageView) findView2(R.id.payment_storeLogo);
        toLabel = (TextView) findView2(R.id.payment_toLabel);
        storeAddressLabel = (TextView) findView2(R.id.payment_storeAddress);
        storeLogoPlaceholder = (TextView) findView2(R.id.payment_storeLogoPlaceholder);
        expectingTimeLabel = (TextView) findView2(R.id.order_details_label_expecting_time);
        expectingTimeLayout = (LinearLayout) findView2(R.id.expecting_time);
        errorDetailsLabel = (TextView) findView2(R.id.error_details);
    }
}
