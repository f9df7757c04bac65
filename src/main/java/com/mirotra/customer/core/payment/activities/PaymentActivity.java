/*
 * Hosts the checkout screen, swapping payment fragments in one container and moving between
 * loading, content and error states through a ViewStateSwitcher, as PaymentPresenter calls the
 * PaymentDetailsView methods. After injection, onCreate starts presenter.loadData when no fragment
 * was restored, and the presenter then calls back to show instruments, tips, card entry or
 * results. showPaymentResult locks back presses and system gestures, loads the order and starts
 * the payment Intent, and the outcome comes back through onActivityResult to the presenter. The
 * paymentInProgress flag decides whether back asks to cancel, and a static pendingAction replays
 * view calls that arrive after the activity is destroyed.
 */
package com.mirotra.customer.core.payment.activities;

import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.SelectableItem;
import com.mirotra.customer.core.common.models.PaymentProcessorType;
import com.mirotra.customer.core.common.utils.ResourceUtils;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.payment.fragments.OnlinePaymentFragment;
import com.mirotra.customer.core.payment.fragments.PaymentFragment;
import com.mirotra.customer.core.payment.fragments.PaymentInstrumentFragment;
import com.mirotra.customer.core.payment.fragments.PaymentSuccessFragment;
import com.mirotra.customer.core.payment.fragments.SbpPaymentFragment;
import com.mirotra.customer.core.payment.fragments.TipsFragment;
import com.mirotra.customer.core.payment.injection.component.PaymentComponentImpl;
import com.mirotra.customer.core.payment.injection.presenter.PaymentPresenter;
import com.mirotra.customer.core.payment.injection.views.PaymentDetailsView;
import com.mirotra.customer.core.payment.models.CardDetails;
import com.mirotra.customer.core.payment.models.PaymentDetailsViewModel;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.payment.processors.PaymentProcessor;
import com.mirotra.customer.core.profile.fragments.AddCardFragment;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;
import presenters.PaymentPresenterProvider;
import listeners.AddressSelectListener;
import modules.PaymentActivityModule;
import ordering.RefrigeratorOrderFlow;

import reactive.RxSingle;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class PaymentActivity extends BaseActivity implements
        PaymentDetailsView, PaymentPresenterProvider,
        AddCardFragment.CardSubmitListener, PaymentInstrumentFragment.PaymentInstrumentHost {

    private static final String TAG = "PaymentActivity";

    /**
     * Package-private so the members injector in this package can assign it; it is filled when
     * injectDependencies calls inject(this).
     */
    PaymentPresenter presenter;

    private TextView errorLabel;
    private TextView loadingText;
    private ViewStateSwitcher contentSwitcher;
    private OnBackPressedCallback backCallback;
    /**
     * Set when a payment starts (showPaymentResult, openPaymentScreen) and cleared by
     * showPaymentSuccess, showOrderError, showMessage or hideLoading; onBackPressed reads it to
     * choose between the cancel dialog and a normal back.
     */
    private boolean paymentInProgress = false;

    // Replayed on the next instance when a callback arrives after this activity was destroyed.
    private static AddressSelectListener pendingAction;
    /**
     * Comes from ViewModelProvider, so it outlives configuration changes while the presenter and
     * views are set up again for each instance.
     */
    private PaymentDetailsViewModel viewModel;

    @Override protected String getLogTag() { return TAG; }
    @Override protected int getLayoutResId() { return R.layout.payment_a; }
    @Override protected Fragment createStartFragment() { return null; }
    @Override public boolean isTopLevelScreen() { return true; }
    @Override public PaymentPresenter getPresenter() { return presenter; }
    @Override public PaymentDetailsViewModel getViewModel() { return viewModel; }
    /**
     * A card entered in AddCardFragment goes straight to the presenter as the selected payment
     * method.
     */
    @Override public void onCardSubmitted(CardDetails card) { getPresenter().selectPaymentMethod(card); }

    /**
     * Must run before any presenter or view-model use; onCreate calls it after initUi and before
     * loadData.
     */
    protected void injectDependencies(AppComponent component) {
        viewModel = new ViewModelProvider(this).get(PaymentDetailsViewModel.class);

        PaymentComponentImpl.builder()
                .appComponent(component)
                .dependencies(new PaymentActivityModule(this, false))
                .build()
                .inject(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 30+ content is laid out under the system bars; setupSystemInsets switches this
        // back to fitting when a payment starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(false);
        }
        // Views are bound before injection so that anything the presenter or a replayed
        // pendingAction triggers finds contentSwitcher and the text views ready.
        initUi();
        injectDependencies(Application.getComponent());
        // A non-null fragment means fragment state was restored, as after rotation, so data is
        // loaded only on a fresh start.
        if (getCurrentFragment() == null) {
            contentSwitcher.showLoading();
            presenter.loadData();
        }
        // Runs last because the replayed call uses presenter, viewModel and the views set up
        // above.
        processPendingAction();
    }

    /**
     * Called only from showPaymentResult: it blocks back presses and hides system gestures until
     * showMessage's resetPaymentState undoes both.
     */
    private void setupWindow() {
        registerBackCallback();
        setupSystemInsets();
    }

    /**
     * The listener runs on every insets pass, so gestures are hidden again whenever insets are
     * reapplied; showSystemGestures clears it. Below API 30 nothing changes.
     */
    private void setupSystemInsets() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            getWindow().setDecorFitsSystemWindows(true);
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content),
                    (view, insets) -> hideSystemGestures(view, insets));
        }
    }

    /**
     * Removes any earlier callback first so repeated payment starts do not stack callbacks on the
     * dispatcher.
     */
    private void registerBackCallback() {
        if (backCallback != null) {
            backCallback.remove();
        }
        // Enabled from creation, so it consumes each press; because super.onBackPressed also goes
        // through this dispatcher, the non-payment branch of onBackPressed is absorbed too while
        // the callback stays registered.
        backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Swallows back presses while the payment is running.
            }
        };
        // Tied to this activity's lifecycle, so the dispatcher drops it when the activity is
        // destroyed.
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    private void initUi() {
        // One switcher moves among the loading view, the fragment container and the error panel
        // with fade animations; every state change below goes through it.
        contentSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(findViewById(R.id.loading_ui))
                .setContentView(findViewById(R.id.fragmentContainer))
                .setErrorView(findViewById(R.id.error_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        errorLabel = (TextView) findViewById(R.id.error_label);
        loadingText = (TextView) findViewById(R.id.loading_text);
        // Dismissing the error goes through onBackPressed, so during a payment it opens the cancel
        // dialog instead of leaving.
        findViewById(R.id.error_okButton).setOnClickListener(this::onErrorOkClicked);

        if (getCurrentFragment() instanceof PaymentFragment) {
            setToolbarNavigationIcon(R.drawable.ic_clear_black_24dp);
        }

        setToolbarNavigationIcon(R.drawable.ic_clear_black_24dp);
    }

    /**
     * Replays at most one stored call on this new instance, then clears it so it runs once; a
     * newer stored call overwrites an older one.
     */
    private void processPendingAction() {
        if (pendingAction != null) {
            pendingAction.onSelected(this);
            pendingAction = null;
        }
    }

    @Override
    public void onInstrumentSelected(PaymentInstrument instrument, boolean isMobile) {
        getPresenter().selectInstrument(instrument, isMobile);
    }

    @Override
    public void onInstrumentDeleted(PaymentInstrument instrument, boolean isMobile) {
        // Placeholder entries, the MOBILE and SBP ones that buildPaymentInstruments prepends,
        // cannot be removed, so no dialog appears for them.
        if (instrument.isPlaceholder()) {
            return;
        }

        // A one-option chooser: picking the remove entry passes the instrument to the presenter.
        List<SelectableItem> items = new ArrayList<>();
        items.add(new SelectableItem(
                getString(R.string.remove_card),
                di -> removeInstrument(instrument, (DialogInterface) di)
        ));

        showDialog(DialogHelper.createSelectItemDialog(items, this));
    }

    @Override
    public void openPaymentTypeDialog() {
        // Each view callback with this check works the same way: if the presenter calls after this
        // activity is gone, the call is stored in pendingAction and replayed by the next
        // instance's onCreate.
        if (isDestroyed()) {
            pendingAction = target -> ((PaymentDetailsView) target).openPaymentTypeDialog();
            return;
        }

        // If the instrument list is already showing it just reloads; otherwise a new
        // PaymentInstrumentFragment replaces the current one.
        if (getCurrentFragment() instanceof PaymentInstrumentFragment) {
            ((PaymentInstrumentFragment) getCurrentFragment()).loadInstruments();
        } else {
            replaceFragmentKeepingHolder(PaymentInstrumentFragment.newInstance(), true);
        }
        detachCurrentFragment();
        contentSwitcher.showContent();
    }

    /**
     * Despite its name, shows AddCardFragment built from the six flags; the stored replay hands
     * them to forwardStateChange in the same order, so their positions must stay aligned.
     */
    @Override
    public void setButtonsEnabled(boolean visible, boolean clear, boolean apply, boolean supported, boolean elite, boolean cardpay) {
        if (isDestroyed()) {
            pendingAction = target -> forwardStateChange(visible, clear, apply, supported, elite, cardpay, (PaymentDetailsView) target);
            return;
        }

        replaceFragmentKeepingHolder(
                AddCardFragment.newInstance(visible, clear, apply, supported, elite, cardpay),
                true
        );
        contentSwitcher.showContent();
    }

    @Override public void openPaymentTypes() { }

    @Override
    public void showPaymentSuccess() {
        // Clears the payment flag and returns to the pre-payment PaymentFragment.
        paymentInProgress = false;
        replaceFragmentKeepingHolder(PaymentFragment.newPrePaymentInstance(), true);
        contentSwitcher.showContent();
    }

    @Override
    public void showPaymentError(Throwable err) {
        loadingText.setVisibility(View.GONE);
        if (isDestroyed()) {
            pendingAction = target -> forwardErrorToView(err, (PaymentDetailsView) target);
            return;
        }

        loadingText.setVisibility(View.GONE);
        // Switches to the error panel, with the text taken from ApiHelper's reading of the
        // throwable.
        contentSwitcher.showError();
        errorLabel.setText(ApiHelper.buildErrorInfo(err, this).message);
    }

    @Override
    public void showPaymentResult(PaymentInstrument instrument, CardDetails card) {
        // Locks the screen for the payment: back presses are absorbed and system gestures hidden
        // until resetPaymentState.
        setupWindow();
        setTitle(R.string.payment);
        paymentInProgress = true;

        clearToolbarNavigationIcon();
        loadingText.setVisibility(View.VISIBLE);
        loadingText.setText(R.string.payment_process);

        clearToolbarNavigationIcon();
        // Loads the order, turns it into the payment Intent with the stored tip, and starts it as
        // a service; an error from the load goes to showOrderError. The outcome returns through
        // the PendingIntent to onActivityResult.
        viewModel.loadOrder(true,false)
                .map((order) -> createPaymentIntent(instrument, card, (OrderDto) order))
                .subscribe(intent -> startService((Intent) intent),
                        err-> { showOrderError((Throwable) err); });
    }

    @Override
    public void openPaymentScreen(PaymentInstrument instrument) {
        paymentInProgress = true;
        // SBP gets its own fragment and loses the toolbar navigation icon; every other payment
        // type uses OnlinePaymentFragment.
        if (instrument.paymentType == OrderDto.PaymentType.SBP) {
            clearToolbarNavigationIcon();
            replaceFragmentKeepingHolder(SbpPaymentFragment.Companion.create(), true);
        } else {
            replaceFragmentKeepingHolder(OnlinePaymentFragment.newInstance(), true);
        }
        contentSwitcher.showContent();
    }

    /**
     * Logs the failure and hands the readable text to showMessage, which also restores back
     * handling and gestures.
     */
    @Override
    public void showOrderError(Throwable error) {
        paymentInProgress = false;
        loadingText.setVisibility(View.GONE);

        Logger.error(TAG, error.getMessage());
        showMessage(ApiHelper.buildErrorInfo(error, this).message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for every request code: all stored tip amounts are dropped once any result arrives,
        // before the request code is checked.
        clearTipsPreferences();

        if (requestCode == AppConstants.PAYMENT_REQUEST_CODE) {
            // The outcome travels in the result extras; a missing payment_success counts as
            // failure, and a missing error_text reaches onPaymentFailed as null.
            boolean success = data.getBooleanExtra("payment_success", false);
            String error = data.getStringExtra("error_text");

            if (success) {
                presenter.onPaymentSuccess();
            } else {
                presenter.onPaymentFailed(error);
            }
        }
    }

    /**
     * Removes every key starting with tips_amount_, so tips_amount_42 goes while other prefs stay;
     * removals go to the editor rather than the map being iterated, and apply writes them
     * asynchronously.
     */
    private void clearTipsPreferences() {
        SharedPreferences prefs = SharedPrefsHelper.getPrefs();
        SharedPreferences.Editor edit = prefs.edit();

        Map<String, ?> all = prefs.getAll();
        for (String key : all.keySet()) {
            if (key.startsWith("tips_amount_")) {
                edit.remove(key);
            }
        }

        edit.apply();
    }

    @Override
    public void navigateBack() {
        // The toolbar icon and vending cache are cleared before the destroyed check, so a replayed
        // call repeats both on the new instance.
        clearToolbarNavigationIcon();
        RefrigeratorOrderFlow.clearVendingCache();

        if (isDestroyed()) {
            pendingAction = target -> ((PaymentDetailsView) target).navigateBack();
            return;
        }

        loadingText.setVisibility(View.GONE);
        // Ends on PaymentSuccessFragment with the loading text hidden.
        replaceFragmentKeepingHolder(PaymentSuccessFragment.Companion.newInstance(), true);
        contentSwitcher.showContent();
    }

    /**
     * Despite the name, shows TipsFragment in the content area rather than the loading view.
     */
    @Override public void showLoading() {
        replaceFragmentKeepingHolder(TipsFragment.newInstance(), true);
        contentSwitcher.showContent();
    }

    /**
     * Pops the top fragment and shows the loading view in its place.
     */
    @Override public void dismiss() {
        if (isDestroyed()) {
            pendingAction = target -> ((PaymentDetailsView) target).dismiss();
            return;
        }

        popFragment();
        contentSwitcher.showLoading();
    }

    /**
     * Despite the name, ends the activity after clearing the payment flag.
     */
    @Override public void hideLoading() {
        paymentInProgress = false;
        finish();
    }

    @Override public void showMessage(String message) {
        // Undoes the payment lock and clears the flag before the destroyed check, so this happens
        // on the current instance either way.
        resetPaymentState();
        paymentInProgress = false;
        if (isDestroyed()) {
            pendingAction = target -> forwardMessage(message, (PaymentDetailsView) target);
            return;
        }

        loadingText.setVisibility(View.GONE);
        // The message appears inside an error PaymentFragment, not in the error panel that
        // showPaymentError uses.
        replaceFragmentKeepingHolder(PaymentFragment.newErrorInstance(message), true);
        contentSwitcher.showContent();
    }

    @Override public void showErrorMessage(Throwable err) {
        if (isDestroyed()) {
            pendingAction = target -> forwardLoadError(err, (PaymentDetailsView) target);
            return;
        }

        loadingText.setVisibility(View.GONE);
        // Shows ApiHelper's error dialog over the content instead of switching to the error panel.
        detachCurrentFragment();
        ApiHelper.showErrorDialog(err, this);
        contentSwitcher.showContent();
    }

    /**
     * Reverses setupWindow: drops the back callback and shows system gestures again.
     */
    private void resetPaymentState() {
        clearBackCallback();
        showSystemGestures();
    }

    /**
     * Nulling the field lets this and registerBackCallback be called repeatedly without touching a
     * removed callback.
     */
    private void clearBackCallback() {
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
    }

    /**
     * Combines the order id, store id, tip and chosen instrument or card into the Intent from
     * NavigationHelper; the PendingIntent from createPendingResult routes the reply to
     * onActivityResult with PAYMENT_REQUEST_CODE.
     */
    private Intent createPaymentIntent(PaymentInstrument instrument, CardDetails card, OrderDto order) {
        BigDecimal tipsAmount = getTipsAmount(order.orderId);
        PendingIntent pendingIntent = createPendingResult(AppConstants.PAYMENT_REQUEST_CODE, new Intent(), 0);
        return NavigationHelper.createPaymentIntent(
                this,
                order.orderId,
                order.getStoreId(),
                tipsAmount,
                pendingIntent,
                instrument,
                card);
    }

    /**
     * Reads the tip saved under tips_amount_ plus the order id, with "0" as default, and rounds up
     * to two decimals: 12.341 becomes 12.35, 5 becomes 5.00, and no entry gives 0.00. A stored
     * value that is not a decimal number makes the BigDecimal constructor throw
     * NumberFormatException.
     */
    private BigDecimal getTipsAmount(String orderId) {
        String key = "tips_amount_" + orderId;
        String stringPref = SharedPrefsHelper.getStringPref(key, "0");
        return new BigDecimal(stringPref).setScale(2, RoundingMode.CEILING);
    }

    /**
     * Asks the store's processor for its mobile instruments, then prefixes that list with the two
     * placeholders.
     */
    private static RxSingle loadStoreInstruments(StoreFullDto store) {
        return store.getPaymentProcessor().loadMobileInstruments(store)
                .map(instruments -> buildPaymentInstruments(store, (List<PaymentInstrument>) instruments));
    }

    private void onErrorOkClicked(View view) {
        onBackPressed();
    }

    private void removeInstrument(PaymentInstrument instrument, DialogInterface di) {
        getPresenter().removeInstrument(instrument);
    }

    /**
     * OK in the cancel dialog: the presenter cancels using the previously selected instrument held
     * by the view model, then the screen closes.
     */
    private void confirmCancelPayment(DialogInterface dialog, int which) {
        presenter.cancelPayment((PaymentInstrument) viewModel.getOldPaymentInstrument().getValue());
        finish();
    }

    private void showCancelDialog() {
        DialogInterface.OnClickListener listener = this::confirmCancelPayment;
        DialogHelper.createOkCancelDialog(
                this,
                ResourceUtils.getString(R.string.cancel_payment_title),
                ResourceUtils.getString(R.string.cancel_payment_text),
                listener);
    }

    /**
     * Removes the insets listener first so it cannot hide gestures again, then shows them; on API
     * 30+ requireNonNull throws if the window has no insets controller.
     */
    private void showSystemGestures() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), null);
            WindowInsetsController controller = getWindow().getInsetsController();
            Objects.requireNonNull(controller).show(WindowInsets.Type.systemGestures());
        }
    }

    /**
     * Returns the insets unchanged so child views still receive them; a missing controller makes
     * requireNonNull throw.
     */
    private static WindowInsetsCompat hideSystemGestures(View view, WindowInsetsCompat windowInsets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsetsController controller = view.getWindowInsetsController();
            Objects.requireNonNull(controller).hide(WindowInsets.Type.systemGestures());
        }
        return windowInsets;
    }

    /**
     * Two placeholders always come first, MOBILE with the store processor's type and then SBP,
     * followed by the fetched instruments: two saved cards give four entries, and a null list
     * gives only the two placeholders.
     */
    private static List<PaymentInstrument> buildPaymentInstruments(
            StoreFullDto store,
            List<PaymentInstrument> instruments) {

        List<PaymentInstrument> result = new ArrayList<>();

        PaymentProcessor processor = store.getPaymentProcessor();
        result.add(PaymentInstrument.createPlaceholder(
                OrderDto.PaymentType.MOBILE,
                processor.processorType
        ));
        result.add(PaymentInstrument.createPlaceholder(
                OrderDto.PaymentType.SBP,
                PaymentProcessorType.SBP
        ));

        if (instruments != null) {
            result.addAll(instruments);
        }
        return result;
    }

    /**
     * During a payment, back opens the cancel confirmation instead of leaving.
     */
    @Override public void onBackPressed() {
        if (paymentInProgress) {
            showCancelDialog();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The forward helpers are static and called from pendingAction lambdas with the stored target,
     * so those lambdas capture only argument values and never the destroyed activity.
     */
    private static void forwardStateChange(
            boolean isEnabled,
            boolean showCard,
            boolean showMobile,
            boolean showSbp,
            boolean showPayment,
            boolean showCashback,
            PaymentDetailsView view) {
        view.setButtonsEnabled(
                isEnabled,
                showCard,
                showMobile,
                showSbp,
                showPayment,
                showCashback);
    }

    private static void forwardLoadError(Throwable err, PaymentDetailsView view) {
        view.showErrorMessage(err);
    }

    private static void forwardMessage(String message, PaymentDetailsView view) {
        view.showMessage(message);
    }

    private static void forwardErrorToView(Throwable err, PaymentDetailsView view) {
        view.showPaymentError(err);
    }

    /**
     * Loads the store, then flat-maps it to that store's mobile instruments with the placeholders
     * prepended.
     */
    @Override
    public RxSingle getInstruments() {
        return viewModel
                .loadStore(true, false)
                .flatMap(storeDto -> loadStoreInstruments((StoreFullDto) storeDto));
    }
}
