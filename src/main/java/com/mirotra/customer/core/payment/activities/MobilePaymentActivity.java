/*
 * Runs a mobile-payment screen for one order: onCreate injects the presenter and view model,
 * connects each view to a view-model field, and then either shows a PIN pad or asks the presenter
 * to load. The presenter drives the screen back through the PaymentDetailsView callbacks.
 * openPaymentTypes reloads the order and shows the confirm button, and showPaymentResult reloads
 * it and chains createPaymentIntent, startService and showOrderError onto that load. navigateBack
 * and showMessage turn the content into a result text with an OK button that closes the screen.
 * The payment outcome returns through a PendingIntent with request code AppConstants.ID_1413 and
 * is passed to the presenter in onActivityResult. A ViewStateSwitcher chooses which of the
 * loading, content and error views is shown.
 */
package com.mirotra.customer.core.payment.activities;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.AppLockHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.ImageLoader;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ThemeUtils;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.TipsValueDto;
import com.mirotra.customer.core.payment.injection.component.PaymentComponent;
import com.mirotra.customer.core.payment.injection.component.PaymentComponentImpl;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.injection.views.PaymentDetailsView;
import com.mirotra.customer.core.payment.models.CardDetails;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.models.TipItem;
import com.mirotra.customer.core.payment.network.dtos.TipsSettingsDto;
import com.mirotra.customer.core.pin.ui.PinPadView;
import com.mirotra.customer.core.profile.fragments.AddCardFragment;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import api.ApiHelper;
import modules.PaymentActivityModule;
import ordering.RefrigeratorOrderFlow;

/**
 * Shows the details of an order's mobile payment, lets the user choose tips
 * and confirm the payment, optionally behind a PIN screen.
 */
public class MobilePaymentActivity extends BaseActivity implements PaymentDetailsView, AddCardFragment.CardSubmitListener {
    /**
     * Used by getLogTag and by the Logger.error call in showMessage.
     */
    private static final String TAG = "MobilePaymentActivity";

    /**
     * Filled by paymentComponent.inject in initInjection; loadPayment, onConfirmClick and
     * onTipSelected call it, so injection must run before any of them.
     */
    @Inject PaymentPresenter presenter;

    /**
     * The same view the ViewStateSwitcher uses as its content view; it is made invisible while the
     * PIN pad or the tip list is on screen.
     */
    private View contentView;

    private TextView successText;
    private Button confirmButton;
    PaymentComponent paymentComponent;
    private TextView tipsDetailsText;
    private ViewGroup tipsContainer;
    private ViewStateSwitcher stateController;
    private ViewGroup pinContainer;
    /**
     * Taken from a ViewModelProvider scoped to this activity, so the same instance is returned
     * after a configuration change.
     */
    private PaymentDetailsViewModel viewModel;
    private TextView errorLabel;

    @Override
    protected Fragment createStartFragment() {
        return null;
    }

    /**
     * The view model is created before the component is built, so it already exists when the
     * presenter is injected and by the time bindViews registers on its fields.
     */
    protected void initInjection(AppComponent applicationComponent) {
        viewModel = new ViewModelProvider(this).get(PaymentDetailsViewModel.class);
        paymentComponent = PaymentComponentImpl.builder()
                .appComponent(applicationComponent)
                .dependencies(new PaymentActivityModule(this, true))
                .build();
        paymentComponent.inject(this);
    }

    @Override
    protected String getLogTag() {
        return TAG;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before bindViews and before loadPayment, because both read viewModel and
        // loadPayment calls the injected presenter.
        initInjection(Application.getComponent());
        setContentView(R.layout.mobile_payment_a);

        // Lets the screen turn on, stay on and show above the keyguard, so the payment can be
        // handled without unlocking the device first.
        Window window = getWindow();
        window.addFlags(
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                        | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                        | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
        );
        // The PIN pad temporarily switches to sensor portrait and restores the orientation it
        // captured, which is this value.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);

        stateController = new ViewStateSwitcher.Builder()
                .setLoadingView(findViewById(R.id.loading_ui))
                .setContentView(findViewById(R.id.content_ui))
                .setErrorView(findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .setAnimated(true)
                .build();

        bindViews();

        // While the PIN pad is shown, both AppLockHelper flags are true; resetPasscodeView sets
        // both back to false after a correct code.
        boolean lockScreenRequired = Application.isLockRequired();
        if (lockScreenRequired) {
            AppLockHelper.locked = true;
            AppLockHelper.sessionUnlocked = true;
            showPinScreen();
        } else {
            loadPayment();
        }
    }

    /**
     * The row layouts stay local and are captured by the lambdas below, so a whole row, not just
     * its text, can be hidden.
     */
    private void bindViews() {
        contentView = findViewById(R.id.content_ui);

        successText = findViewById(R.id.mobilePayment_success);
        View orderLayout = findViewById(R.id.mobilePayment_orderLayout);
        TextView orderNumber = findViewById(R.id.mobilePayment_orderNumber);
        ImageView tenantLogo = findViewById(R.id.mobilePayment_tenantLogo);
        View cardLayout = findViewById(R.id.mobilePayment_cardLayout);
        TextView cardPan = findViewById(R.id.mobilePayment_cardPan);
        TextView amount = findViewById(R.id.mobilePayment_amount);
        View tipsLayout = findViewById(R.id.mobilePayment_tipsLayout);
        tipsDetailsText = findViewById(R.id.mobilePayment_tipsDetails);
        confirmButton = findViewById(R.id.mobilePayment_confirm);
        tipsContainer = findViewById(R.id.mobilePayment_tipsChooseLayout);
        pinContainer = findViewById(R.id.pin_container);
        errorLabel = findViewById(R.id.error_label);

        // The order row opens the order screen and finishes this one (see goToOrder).
        orderLayout.setOnClickListener(this::onOrderLayoutClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

        // Each callback keeps a row in step with its view-model text; for example, an empty card
        // text makes the card layout GONE.
        viewModel.paymentInstrumentText.i(this, text -> setVisibleText(cardLayout, cardPan, text));
        viewModel.orderNumberText.i(this, text -> setVisibleText(orderLayout, orderNumber, text));
        viewModel.amountText.i(this, text -> setTextOrHide(amount, text));
        viewModel.storeIdLive.i(this, storeId -> loadTenantLogo(tenantLogo, storeId));
        viewModel.tipsSettings.i(this, settings -> bindTipsButton(tipsLayout, settings));
    }

    /**
     * Switches to the error view and fills its label with the message that
     * ApiHelper.buildErrorInfo derives from the throwable.
     */
    @Override
    public void showPaymentError(Throwable t) {
        Logger.logException(t);
        stateController.showError();
        TextView msgLabel = errorLabel;
        msgLabel.setText(ApiHelper.buildErrorInfo(t, this).getMessage());
    }

    @Override
    public void showErrorMessage(Throwable t) {
        showPaymentError(t);
    }

    /**
     * Reached after a correct PIN: it restores the orientation saved in showPinScreen, clears both
     * lock flags and only then starts loading the payment.
     */
    @Override
    protected void resetPasscodeView(PinPadView view, int initialOrientation) {
        setRequestedOrientation(initialOrientation);
        AppLockHelper.sessionUnlocked = false;
        AppLockHelper.locked = false;
        hidePinAndLoad();
    }

    /**
     * Showing the loading view here hides the content while the PIN container disappears;
     * loadPayment shows it again, which does no harm.
     */
    private void hidePinAndLoad() {
        pinContainer.setVisibility(View.GONE); // onscreen pin keyboard
        stateController.showLoading();
        loadPayment();
    }

    private void onOrderLayoutClick(View view) {
        goToOrder();
    }

    private void onConfirmClick(View view) {
        presenter.pay();
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either one hides the surrounding layout,
     * while a value such as "1234" makes it VISIBLE.
     */
    private static void setVisibleText(View layout, TextView textView, String text) {
        layout.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    private static void setTextOrHide(TextView textView, String text) {
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        textView.setText(text);
    }

    /**
     * A null id clears any earlier image; transparent placeholder and error drawables leave the
     * slot blank while loading or after a failed load.
     */
    private static void loadTenantLogo(ImageView imageView, String requisiteId) {
        if (requisiteId != null) {
            ImageLoader.load(requisiteId, 44, true)
                    .placeholder(R.color.transparent)
                    .error(R.color.transparent)
                    .into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    private void onTipsClick(View view) {
        loadTipsOptions();
    }

    /**
     * The tips row is shown only when tip settings exist, and its listener is removed otherwise,
     * so a hidden row holds no click handler.
     */
    private void bindTipsButton(View view, TipsSettingsDto settings) {
        if (settings == null) {
            view.setVisibility(View.GONE);
            view.setOnClickListener(null);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(this::onTipsClick);
        }
    }

    /**
     * The Boolean result tells whether the code matched; on a match the PIN pad is removed and
     * loading starts before true is returned.
     */
    private Boolean onPinCodeEntered(PinPadView pinPadView, int initialOrientation, CharSequence pincode) {
        if (AppLockHelper.verifyPasscode(pincode)) {
            resetPasscodeView(pinPadView, initialOrientation);
            return true;
        }
        return false;
    }

    private void onFinishClick(View view) {
        finish();
    }

    /**
     * The confirm button is shown only when the view model already holds a payment instrument; the
     * tip total is formatted with the order's store before the content view is shown.
     */
    private void bindOrder(OrderDto order) {
        PaymentInstrument instrument = viewModel.getPaymentInstrument().e();
        if (instrument != null) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }

        StoreFullDto store = order.store;
        BigDecimal tipsAmount = viewModel.getTipsAmount().e();
        tipsDetailsText.setText(DateFormatter.formatAmount(tipsAmount, store));

        stateController.showContent();
    }

    private void onDoneClick(View view) {
        finish();
    }

    /**
     * Returns early without hiding anything when the order has no store or the store has no tip
     * settings; otherwise the content is hidden and the list is rebuilt from scratch.
     */
    private void bindTipsOptions(OrderDto order) {
        StoreFullDto store = order.store;
        TipsSettingsDto tipsSettings = store != null ? store.getTipsSettings() : null;
        if (tipsSettings == null) {
            return;
        }
        contentView.setVisibility(View.INVISIBLE);
        tipsContainer.removeAllViews();
        List<TipItem> tips = new ArrayList<>();
        // One TipItem is created for each TipsValueDto, in the order the settings list them.
        for (TipsValueDto value : tipsSettings.tipsValue) {
            tips.add(new TipItem(value));
        }

        // prepare list of options to select from
        for (final TipItem tip : tips) {
            View itemView = getLayoutInflater().inflate(R.layout.payment_li_tips, tipsContainer, false);
            itemView.setOnClickListener(view -> onTipSelected(tip, view));
            TextView percent = itemView.findViewById(R.id.payment_tipsPercentValue);
            TextView tipAmount = itemView.findViewById(R.id.payment_tipsAmount);
            ImageView selector = itemView.findViewById(R.id.payment_tipsSelector);

            percent.setText(DateFormatter.formatPercent(tip.percent));
            // The tip amount is the percent's integer part of the order amount, so a
            // fractional percent such as 12.5 is computed as 12.
            tipAmount.setText(DateFormatter.formatAmount(DateFormatter.percentOf(order.amount, BigDecimal.valueOf(tip.percent.intValue())), store));

            // Both branches show the checkmark; only the accent background marks the selected tip,
            // and other rows have their background cleared.
            if (tip.selected) {
                int backgroundColor = ThemeUtils.getColorAttr(this, com.yalantis.ucrop.R.attr.colorAccent);
                selector.setBackgroundColor(backgroundColor);
                selector.setImageResource(R.drawable.ic_checkmark);
            } else {
                selector.setBackground(null);
                selector.setImageResource(R.drawable.ic_checkmark);
            }
            tipsContainer.addView(itemView);
        }
        // The list stays visible until a tip is chosen in onTipSelected.
        tipsContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the list and shows loading right after handing the tip to the presenter, so a second
     * tip cannot be tapped while the first is processed.
     */
    private void onTipSelected(TipItem tip, View view) {
        presenter.selectTip(tip);
        tipsContainer.setVisibility(View.INVISIBLE);
        stateController.showLoading();
    }

    /**
     * Order id, store id and order number all come from the view model; the screen finishes
     * afterwards, so back does not return to it.
     */
    public void goToOrder() {
        String orderId = (String) viewModel.getOrderId();
        String storeId = viewModel.storeId.e();
        Long orderNumber = viewModel.orderNumber.e();
        NavigationHelper.openOrder(this, orderId, storeId, orderNumber);
        finish();
    }

    /**
     * The tip amount is read when the intent is built, so a tip chosen later does not change it;
     * the PendingIntent from createPendingResult delivers its result to onActivityResult with
     * request code ID_1413.
     */
    private Intent createPaymentIntent(PaymentInstrument instrument, CardDetails card, OrderDto order) {
        BigDecimal tipsAmount = viewModel.getTipsAmount().e();
        PendingIntent onFinish = createPendingResult(AppConstants.ID_1413, new Intent(), 0);
        return NavigationHelper.createPaymentIntent(this, order.orderId, order.getStoreId(), tipsAmount, onFinish, instrument, card);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the payment request code is handled. A missing "payment_success" extra counts as
        // failure, and errorInfo may then be null.
        if (requestCode == AppConstants.ID_1413) {
            boolean success = data.getBooleanExtra("payment_success", false /* defaultValue */);
            String errorInfo = data.getStringExtra("error_text");
            if (success) {
                presenter.onPaymentSuccess();
            } else {
                presenter.onPaymentError(errorInfo);
            }
        }
    }

    /**
     * Any earlier PIN pad is removed first, so only one is ever in the container; the current
     * orientation is captured before portrait is forced, so resetPasscodeView can restore it.
     */
    private void showPinScreen() {
        PinPadView view = new PinPadView(this, true);
        pinContainer.removeAllViews();
        pinContainer.addView(view);
        final int initialOrientation = getRequestedOrientation();
        final PinPadView finalView = view;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        view.setOnCodeEnteredListener(pincode -> onPinCodeEntered(finalView, initialOrientation, (CharSequence) pincode));
        contentView.setVisibility(View.INVISIBLE);
        pinContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Every load goes through the presenter; the presenter answers through the view callbacks
     * below, such as openPaymentTypes or showPaymentError.
     */
    private void loadPayment() {
        stateController.showLoading();
        presenter.load();
    }

    /**
     * Passes refresh as true and overrideTips as false to loadOrder, then builds the tip list from
     * the result or shows the error view.
     */
    private void loadTipsOptions() {
        boolean refresh = true;
        boolean overrideTips = false;
        viewModel.loadOrder(refresh, overrideTips)
                .v(this::bindTipsOptions, this::showErrorMessage);
    }

    @Override
    public void onCardSubmitted(CardDetails card) {
        // not implemented for mobilePayment
    }

    @Override
    public PaymentDetailsViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Turns the content into a failure result: the confirm button is relabelled and its pay
     * listener replaced by one that finishes the screen.
     */
    @Override
    public void showMessage(String err) {
        Logger.error(TAG, err);

        successText.setVisibility(View.VISIBLE);
        String value = DateFormatter.getPaymentResultText(false, err, this);
        successText.setText(value);

        confirmButton.setText(R.string.ok_button_text);
        confirmButton.setOnClickListener(this::onFinishClick);
        stateController.showContent();
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Only switches to the loading view; the activity stays open.
     */
    @Override
    public void dismiss() {
        stateController.showLoading();
    }

    /**
     * Reloads the order, builds the payment intent from it and the chosen instrument and card, and
     * sends a load failure to showOrderError.
     */
    @Override
    public void showPaymentResult(PaymentInstrument instrument, CardDetails card) {
        viewModel.loadOrder(true, false)
                .o(order -> createPaymentIntent(instrument, card, order))
                .v(this::startService, this::showOrderError);
    }

    @Override
    public void setButtonsEnabled(boolean cash, boolean cashCard, boolean card, boolean applePay, boolean bankLoyalty, boolean gift) {

    }

    @Override
    public void openPaymentTypeDialog() {

    }

    /**
     * Reloads the order and binds it, which decides whether the confirm button is visible; a load
     * failure goes to the error view.
     */
    @Override
    public void openPaymentTypes() {
        viewModel.loadOrder(true, false)
                .v(this::bindOrder, this::showErrorMessage);
    }

    /**
     * Without an order id nothing happens; otherwise the order screen opens in a new task and this
     * screen finishes.
     */
    @Override
    public void showSelectedInstrument(PaymentInstrument instrument) {
        String orderId = viewModel.getOrderId();
        if (orderId == null) {
            return;
        }
        dismiss();
        Intent intent = NavigationHelper.createOrderIntent(this, orderId, null);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    public void showPaymentSuccess() {

    }

    /**
     * Success path: clears the vending cache, shows the success text and rewires the confirm
     * button as an OK button that finishes the screen.
     */
    @Override
    public void navigateBack() {
        RefrigeratorOrderFlow.clearVendingCache();
        successText.setVisibility(View.VISIBLE);
        String value = DateFormatter.getPaymentResultText(true, null, this);
        successText.setText(value);
        confirmButton.setText(R.string.ok_button_text);
        confirmButton.setOnClickListener(this::onDoneClick);
        stateController.showContent();
    }

    @Override
    public boolean isTopLevelScreen() {
        return true;
    }

    /**
     * Unlike showPaymentError, the message appears as result text in the content view through
     * showMessage rather than in the error view.
     */
    @Override
    public void showOrderError(final Throwable t) {
        Logger.logException(t);
        showMessage(ApiHelper.buildErrorInfo(t, this).getMessage());
    }
}
