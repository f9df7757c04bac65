/*
 * Shows one order inside a parent holder fragment, either a current, editable order (OrderVo) or a
 * past order (HistoryOrderVo), depending on which type the presenter's order summary emits.
 * onViewCreated sets the title, builds the loading, content, error and empty state switcher, and
 * then calls loadOrder. loadOrder routes its result through showOrder or showHistoryOrder to
 * bindOrder or bindHistoryOrder, which attach the RecyclerView adapter and set up the pay, cancel
 * and repeat buttons. The presenter is fetched from the hosting activity on every use and pushes
 * later changes back through public methods such as updateTotalPrice, setPayButtonLoading and
 * showEmptyOrder. The isLoading flag is shared between the load callbacks and those methods, so
 * empty-state and history updates are held back while a load is running.
 */
package com.mirotra.customer.core.order.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import analytics.Analytics;

import api.ApiHelper;

import com.mirotra.customer.core.base.activities.BaseActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.ViewHelpers;
import com.mirotra.customer.core.common.network.errors.ApiErrorCode;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.order.adapters.HistoryAdapter;
import com.mirotra.customer.core.order.adapters.OrderAdapter;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.presenters.OrderScreenView;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.network.dtos.TermsAgreementType;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;

import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;

import rx.schedulers.Schedulers;

/**
 * Implements VerifyContactFragment.ContactVerifyListener, so the contact-verification dialog shown
 * by showVerifyContactDialog reports its outcome through onVerifyDismissed.
 */
public final class OrderFragment extends BaseFragment implements VerifyContactFragment.ContactVerifyListener {
    public static final String TAG = "OrderFragment";
    /**
     * The factory's constructor is private, so this field is the only OrderFragmentFactory
     * instance; newInstance and newInstanceForStore delegate to it.
     */
    public static final OrderFragmentFactory factory = new OrderFragmentFactory();
    private ViewStateSwitcher stateView;
    private RecyclerView orderItemsList;
    private Button payButton;
    private Button cancelButton;
    /**
     * Holds the pay button label captured before setPayButtonLoading blanks it. It starts empty so
     * that the first call to setPayButtonLoading captures whatever text the button currently
     * shows.
     */
    private CharSequence payButtonText;
    private Button repeatOrderButton;
    private Button proceedToHistoryButton;
    private TextView emptyLabel;
    private TextView errorLabel;
    private TextView totalPriceView;
    private OrderAdapter orderAdapter;
    private HistoryAdapter historyAdapter;
    private View buttonLayout;

    /**
     * Set to true when loadOrder starts and back to false in either load callback. While it is
     * true, showEmptyOrder and updateHistoryOrder do nothing, and bindOrder's tenant callback
     * passes it on to updatePayButton.
     */
    private boolean isLoading;

    public OrderFragment() {
        payButtonText = "";
    }

    /**
     * Wired to the try-again button in onViewReady; it asks the presenter to refresh the order
     * rather than calling loadOrder again.
     */
    private void reloadOrder() {
        getPresenter().refreshOrder();
    }

    /**
     * Returns null when there is no parent fragment; a parent of any other type would throw
     * ClassCastException.
     */
    private OrderHolderFragment getParentHost() {
        return (OrderHolderFragment) getParentFragment();
    }

    @Override
    protected String getScreenName() {
        return "OrderFragment";
    }

    /**
     * Returns null when the activity is missing or does not implement
     * OrderActivityPresenterProvider. Callers that dereference the result directly depend on the
     * host activity implementing the provider.
     */
    private OrderScreenView getPresenter() {
        OrderScreenView presenter = null;
        if (getActivity() instanceof OrderActivityPresenterProvider) {
            presenter = ((OrderActivityPresenterProvider) getActivity()).getOrderPresenter();
        }
        return presenter;
    }

    /**
     * Does nothing but log an exception when no view is attached. Otherwise it shows the loading
     * view, subscribes to the presenter's order summary, and handles each result or error in the
     * two lambdas below.
     */
    private void loadOrder() {
        if (isViewAttached()) {
            // For an authorized user, the presenter is asked to requestAuth before the summary is
            // loaded; this step is skipped when no presenter is available.
            if (Application.getComponent().getAuth().isAuthorized()) {
                OrderScreenView presenter = getPresenter();
                if (presenter != null)
                    presenter.requestAuth();
            }
            Bundle args = getArguments();
            // Reads the store id only so the INVALID_ORDER_STATUS branch can look up an existing
            // order. It is "" when there are no arguments, and null when the fragment was made by
            // create(), which never puts store_id.
            String storeId = args != null ? args.getString("store_id") : "";
            // The flag and the loading view are set before subscribing, so the isLoading gates are
            // already active when the presenter calls back.
            isLoading = true;
            stateView.showLoading();
            getPresenter().loadOrderSummary()
                    .y(Schedulers.computation())
                    .q(bn.a_2.c())
                    .v(order -> {
                        // The result can arrive after the view is gone; returning early skips
                        // every view access, and isLoading stays true in that case.
                        if (!isViewAttached()) {
                            return;
                        }
                        isLoading = false;
                        // A null result, or a result of any other type, leaves the loading view
                        // showing, because neither branch runs.
                        if (order != null && order instanceof OrderVo) {
                            showOrder(this, (OrderVo) order);
                        } else if (order != null && order instanceof HistoryOrderVo) {
                            showHistoryOrder(this, (HistoryOrderVo) order);
                        }
                    }, e -> {
                        Throwable error = (Throwable) e;
                        isLoading = false;
                        // A minimum-delivery-amount error or an out-of-zone address error both
                        // start a delivery-zone check, using the address id taken from the error
                        // data. A successful check is shown as a current OrderVo.
                        if (error instanceof PosErrorContainer
                                && ((PosErrorContainer) error).hasErrorCode(ApiErrorCode.MIN_DELIVERY_AMOUNT)
                                || error instanceof PosErrorContainer && ((PosErrorContainer) error).hasErrorCode(ApiErrorCode.ADDRESS_NOT_IN_DELIVERY_ZONE)) {
                            String addressId = ((PosErrorContainer) error).getErrorData().getId();
                            getPresenter().checkDeliveryZone(addressId)
                                    .y(Schedulers.computation())
                                    .q(bn.a_2.c())
                                    .v(order -> {
                                        if (!isViewAttached()) {
                                            return;
                                        }
                                        showOrder(this, (OrderVo) order);
                                    }, localError -> {
                                        // The local check's failure replaces the content with the
                                        // error view, and its message is prefixed to tell it apart
                                        // from API errors.
                                        stateView.showError();
                                        errorLabel.setText("Failed to load local order: " + ((Throwable) localError).getMessage());
                                    });
                        }
                        // For INVALID_ORDER_STATUS, the fragment first tries to navigate to an
                        // existing order for the store, and shows the error view only when no such
                        // order is found.
                        if (error instanceof PosErrorContainer
                                && ((PosErrorContainer) error).hasErrorCode(ApiErrorCode.INVALID_ORDER_STATUS)) {
                            if (!openExistingOrder(storeId)) {
                                stateView.showError();
                                errorLabel.setText(ApiHelper.buildErrorInfoForFragment(error, this).getMessage());
                            }
                        } else {
                            // Both views are null-checked here, whereas the other error paths use
                            // them directly.
                            if (stateView != null)
                                stateView.showError();
                            if (errorLabel != null)
                                errorLabel.setText(ApiHelper.buildErrorInfoForFragment(error, this).getMessage());
                        }
                    });
        } else {
            Logger.logException(new Exception("view load order called without view"));
        }
    }

    /**
     * Builds a fragment whose arguments carry the store id, which lets loadOrder's
     * INVALID_ORDER_STATUS path open an existing order.
     */
    public static Fragment newInstanceForStore(final String storeId, boolean useClassicLayout) {
        return factory.createForStore(storeId, useClassicLayout);
    }

    public static Fragment newInstance(boolean useClassicLayout) {
        return factory.create(useClassicLayout);
    }

    /**
     * Returns true only when the store id is non-empty and the order model finds an order for it
     * with a non-null orderId. In that case the locally held order is cleared before navigating to
     * the found order, so the caller shows no error.
     */
    private boolean openExistingOrder(final String storeId) {
        if (!StringUtils.isEmpty(storeId)) {
            OrderDto existingOrder = Application.getComponent().getOrderModel().findOrder(storeId, true);
            if (existingOrder != null && existingOrder.orderId != null) {
                Application.getComponent().getOrderModel().clearOrder();
                NavigationHelper.openOrder(requireActivity(), existingOrder.orderId, storeId, null);
                return true;
            }
        }
        return false;
    }

    /**
     * Shows a confirmation dialog titled with the cancel-order string and an empty message; the
     * click listener passed in calls the presenter's cancelOrder.
     */
    private void confirmCancelOrder() {
        DialogHelper.createDontCancelDialog(getContext(), getString(R.string.cancel_order), "",
                (DialogInterface.OnClickListener) (d, i) ->
                        getPresenter().cancelOrder());
    }

    /**
     * Re-registers startPayment as the view's click listener through
     * ViewHelpers.setClickListenerDelayed, then asks the presenter to pay. It is used both from
     * bindHistoryOrder and through onPayClicked.
     */
    private void startPayment(View v) {
        ViewHelpers.setClickListenerDelayed(v, (view) ->
                startPayment(view));
        getPresenter().pay();
    }

    private void repeatOrder(HistoryOrderVo order) {
        getPresenter().repeatOrder(order);
    }

    /**
     * Adds a small "paid" label with 24dp horizontal padding to the host toolbar, and only when
     * the payment status is PAID. It is called from both bindHistoryOrder and bindTitleAndTotal,
     * and assumes the activity is a BaseActivity.
     */
    private void addPaidBadge(HistoryOrderVo order) {
        if (order.paymentStatus == OrderDto.PaymentStatus.PAID) {
            TextView paidStatusLabel = new TextView(getContext());
            paidStatusLabel.setTextAppearance(getContext(), R.style.TextAppearance_Default_Regular_Small);
            paidStatusLabel.setText(R.string.order_status_paid);
            paidStatusLabel.setPadding((int) (ApiManager.dpToPx(getContext(), 24)), 0, (int) ApiManager.dpToPx(getContext(), 24), 0);
            ((BaseActivity) getActivity()).addToolbarButton(paidStatusLabel);
        }
    }

    /**
     * The pay button offers payment when the store is available, the order is deliverable and no
     * payment is running. Otherwise it offers a review when the order is reviewable, and is hidden
     * in every other case. Cancel and repeat visibility are decided separately by order and
     * payment status.
     */
    private void bindHistoryOrder(HistoryOrderVo order) {
        orderItemsList.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        orderItemsList.setItemAnimator(itemAnimator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        orderItemsList.setLayoutManager(layoutManager);
        historyAdapter = new HistoryAdapter(order, getContext(), getPresenter());
        orderItemsList.setAdapter(historyAdapter);

        if (order.store.isAvailable() && order.isDeliverable() && !getPresenter().isPayInProgress()) {
            payButton.setText(R.string.pay);
            payButton.setOnClickListener((view) ->
                    startPayment(view));
        } else if (order.isReviewable()) {
            payButton.setText(R.string.leave_order_review);
            payButton.setOnClickListener(view ->
                    getPresenter().showReviewScreen(true));
        } else {
            payButton.setVisibility(View.GONE);
        }
        // Example: a NEW, UNPAID order shows cancel and hides repeat; any other combination hides
        // cancel and leaves repeat to the check below.
        if (order.orderStatus == OrderDto.OrderStatuses.NEW && order.paymentStatus == OrderDto.PaymentStatus.UNPAID) {
            repeatOrderButton.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            cancelButton.setOnClickListener(view ->
                    confirmCancelOrder());
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        // Repeat is shown only for CLOSED or VOID orders; for other statuses its visibility is
        // left as the branch above or the layout set it.
        if (order.orderStatus == OrderDto.OrderStatuses.CLOSED || order.orderStatus == OrderDto.OrderStatuses.VOID) {
            repeatOrderButton.setText(R.string.repeat_order);
            repeatOrderButton.setOnClickListener(view ->
                    repeatOrder(order));
            repeatOrderButton.setVisibility(View.VISIBLE);
        }

        addPaidBadge(order);
        stateView.showContent();
    }

    /**
     * An order with null or no items is reported to the presenter through handleEmptyOrder, but
     * binding still goes on for it.
     */
    private void bindOrder(OrderVo order) {
        if (order.orderItems == null || order.orderItems.isEmpty()) {
            getPresenter().handleEmptyOrder();
        }
        orderItemsList.setHasFixedSize(true);
        SimpleItemAnimator itemAnimator = new DefaultItemAnimator();
        // With change animations disabled, rows updated through OrderAdapter.updateOrder are
        // rebound in place instead of cross-fading.
        itemAnimator.setSupportsChangeAnimations(false);
        orderItemsList.setItemAnimator(itemAnimator);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        orderItemsList.setLayoutManager(layoutManager);

        // The adapter, pay button and total are bound only after the tenant emits. A null tenant
        // gives a null agreement type to the adapter; a failed load shows the error view.
        zm.f_2 tenantOb = Application.getComponent().getAuth().loadTenant(true);
        addDisposable(tenantOb
                .v(o -> {
                    TenantFullDto tenant = (TenantFullDto) o;
                    final TermsAgreementType agreementType = tenant != null ? tenant.getTermsAgreementType() : null;
                    orderAdapter = new OrderAdapter(order, requireActivity(), presenterOf(this), agreementType);
                    orderItemsList.setAdapter(orderAdapter);
                    // Reads isLoading when the tenant emits, not when bindOrder was called.
                    updatePayButtonOf(this, order, isLoading);
                    payButton.setOnClickListener(view -> onPayClicked(this, view));
                    cancelButton.setVisibility(View.GONE);
                    repeatOrderButton.setVisibility(View.GONE);
                    // A null order amount is formatted as zero; the text is set only once a
                    // totalPrice view has been found.
                    if (totalPriceView != null)
                        totalPriceView.setText(getResources().getString(R.string.total, DateFormatter.formatAmount(order.amount != null ? order.amount : BigDecimal.ZERO, order.store)));
                    stateView.showContent();
                }, e -> {
                    stateView.showError();
                    errorLabel.setText(ApiHelper.buildErrorInfoForFragment((Throwable) e, this).getMessage());
                }));
    }

    /**
     * Static helper run by setButtonLayoutVisible's delayed post; it is null-safe because the
     * layout may not have been found.
     */
    private static void showButtonLayout(OrderFragment fragment) {
        View view = fragment.buttonLayout;
        if (view != null)
            view.setVisibility(View.VISIBLE);
    }

    /**
     * Only request code 4000 with RESULT_OK is forwarded, and only to the child found under the
     * tag used by showVerifyContactDialog; other results stop at the base class.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            Fragment ccFragment = getChildFragmentManager().findFragmentByTag("VerifyContactFragment");
            if (ccFragment != null) {
                ccFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * The tag used here must match the one onActivityResult looks up, or that result is never
     * forwarded. The dialog is also passed to showDialogFragment after being shown.
     */
    public void showVerifyContactDialog() {
        VerifyContactFragment dialog = VerifyContactFragment.Companion.newInstance(false, true);
        dialog.show(getChildFragmentManager(), "VerifyContactFragment");
        showDialogFragment(dialog);
    }

    // callback from VerifyContactFragment dialog
    @Override
    public void onVerifyDismissed(VerifyContactFragment fragment, boolean verified) {
        // A successful verification retries payment; a failed one is reported to the presenter;
        // with no presenter the callback is ignored.
        OrderScreenView presenter = getPresenter();
        if (presenter == null) {
            return;
        }

        if (verified) {
            presenter.pay();
        } else {
            presenter.onVerifyFailed();
        }
    }

    @Override
    protected void onViewReady(@NonNull View v) {
        setOnClickListenerById(R.id.try_again_button, view ->
                reloadOrder());
        orderItemsList = (RecyclerView) findView2(R.id.orderItemsList);
        payButton = (Button) findView2(R.id.payButton);
        repeatOrderButton = (Button) findView2(R.id.repeat_order_button);
        cancelButton = (Button) findView2(R.id.cancelButton);
        emptyLabel = (TextView) findView2(R.id.empty_ui);
        errorLabel = (TextView) findView2(R.id.error_label);
        proceedToHistoryButton = (Button) findView2(R.id.order_proceedToHistory);
        buttonLayout = findView2(R.id.buttonLayout);
    }

    /**
     * Null-safe, so the presenter can call it before onViewReady has found the button.
     */
    public void setPayEnabled(boolean enabled) {
        if (payButton != null) {
            payButton.setEnabled(enabled);
        }
    }

    /**
     * The adapter and pay button update is posted to the list's message queue and runs later,
     * while the total text is set immediately. requireView throws when the fragment has no view.
     */
    public void updateTotalPrice(@NonNull OrderVo orderVo) {
        if (orderItemsList != null) {
            orderItemsList.post(() -> applyOrderUpdate(OrderFragment.this, orderVo));
        }

        View contentView = requireView();
        // Refreshes the cached total view, because bindTitleAndTotal may have cleared it or never
        // found it.
        totalPriceView = contentView.findViewById(R.id.totalPrice);
        if (totalPriceView != null) {
            Resources r = getResources();
            totalPriceView.setText(r.getString(R.string.total, DateFormatter.formatAmount(orderVo.amount != null ? orderVo.amount : BigDecimal.ZERO, orderVo.store)));
        }
    }

    public static final void showOrder(OrderFragment fragment, OrderVo vo) {
        fragment.bindOrder(vo);
    }

    public static final void showHistoryOrder(OrderFragment fragment, HistoryOrderVo vo) {
        fragment.bindHistoryOrder(vo);
    }

    /**
     * Clears the parent's toolbar area, then sets the activity title from the intent extras. When
     * orderViewType is 0 the order is treated as history; since Bundle.getInt returns 0 for a
     * missing key, extras without that key also count as history. Example: orderViewType 0 and
     * order_number 42 give the numbered title with 42.
     */
    private static void bindTitleAndTotal(OrderFragment fragment, View v) {
        OrderHolderFragment parentHost = fragment.getParentHost();
        if (parentHost != null) {
            parentHost.clearToolbarArea();
        }

        Bundle b = fragment.requireActivity().getIntent().getExtras();
        boolean isHistoryType = false;
        if (b != null) {
            isHistoryType = b.getInt("orderViewType") == 0;
            String title = fragment.getString(R.string.orderDetailsTitle);

            // -1 marks a missing order number and keeps the plain details title.
            long orderNumber = b.getLong("order_number", -1);
            if (isHistoryType) {
                if (fragment.historyAdapter != null) {
                    fragment.addPaidBadge(fragment.historyAdapter.getOrder());
                }
                if (orderNumber != -1) {
                    title = fragment.getString(R.string.order_details_with_number, orderNumber);
                }
                fragment.requireActivity().setTitle(title);
            } else {
                fragment.requireActivity().setTitle(R.string.orderDetailsTitle);
                // In non-history mode the total view is re-read from the given view, so a null
                // view (as passed by onHiddenChanged) clears it.
                fragment.totalPriceView = v != null ? (TextView) v.findViewById(R.id.totalPrice) : null;
            }
        } else {
            fragment.requireActivity().setTitle(R.string.orderDetailsTitle);
            fragment.totalPriceView = v != null ? (TextView) v.findViewById(R.id.totalPrice) : null;
        }
    }

    public final void setOrderAdapter(@Nullable OrderAdapter orderAdapter) {
        this.orderAdapter = orderAdapter;
    }

    public final void setOrderItemsList(@Nullable RecyclerView orderItemsList) {
        this.orderItemsList = orderItemsList;
    }

    public final void setTotalPriceView(@Nullable TextView totalPriceView) {
        this.totalPriceView = totalPriceView;
    }

    public final void setStateView(@Nullable ViewStateSwitcher stateView) {
        this.stateView = stateView;
    }

    /**
     * Static bridge used by bindOrder's click listener; it forwards to startPayment.
     */
    private static void onPayClicked(OrderFragment fragment, View view) {
        fragment.startPayment(view);
    }

    /**
     * Wired by showEmptyOrder to the proceed-to-history button; assumes a presenter exists.
     */
    private static void onProceedToHistory(OrderFragment fragment, View view) {
        fragment.getPresenter().proceedToHistory();
    }

    /**
     * Showing is delayed by 300 ms on the main looper, while hiding happens at once. A hide issued
     * within 300 ms of a show is therefore overridden when the delayed show runs.
     */
    public final void setButtonLayoutVisible(boolean isVisible) {
        if (isVisible) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(() -> showButtonLayout(this), 300L);
        } else {
            View view = buttonLayout;
            if (view != null)
                view.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the button from the current view, and returns early when there is no view. While
     * loading, the label is blanked, the spinner is shown and the button is disabled; afterwards
     * the cached label comes back. updatePayButton calls this first and then overwrites the label,
     * so the cached text matters only when loading ends outside updatePayButton.
     */
    public final void setPayButtonLoading(boolean isLoading) {
        View view = getView();
        if (view == null) {
            return;
        }
        Button payButton = (Button) view.findViewById(R.id.payButton);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.payButtonProgress);
        // The label is captured only while the cache is null or empty, so a blank label saved
        // during loading is replaced on the next call.
        if (payButton != null && (payButtonText == null || payButtonText.length() == 0)) {
            payButtonText = payButton.getText();
        }
        if (payButton != null) {
            payButton.setText(isLoading ? "" : payButtonText);
        }
        if (progressBar != null) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
        if (payButton != null) {
            payButton.setEnabled(!isLoading);
        }
    }

    @Nullable
    public final OrderAdapter getOrderAdapter() {
        return orderAdapter;
    }

    @Nullable
    public final RecyclerView getOrderItemsList() {
        return orderItemsList;
    }

    @Nullable
    public final TextView getTotalPriceView() {
        return totalPriceView;
    }

    @Nullable
    public final ViewStateSwitcher getStateView() {
        return stateView;
    }

    /**
     * Null-safe, because totalPriceView is set only after bindTitleAndTotal or updateTotalPrice
     * has found it.
     */
    public final void setTotalPriceVisible(boolean isVisible) {
        if (isVisible) {
            if (totalPriceView != null) {
                totalPriceView.setVisibility(View.VISIBLE);
            }
        } else {
            if (totalPriceView != null) {
                totalPriceView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Analytics.trackScreen("mirotra.customer.order.details");
        onSearchSubmitted();

        bindTitleAndTotal(this, view);
        ViewStateSwitcher.Builder builder = new ViewStateSwitcher.Builder();
        stateView = builder.setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.content_ui))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setCheckoutView(view.findViewById(R.id.order_detailsCheckout))
                .setFadeInAnimation(R.anim.new_fade_in)
                .setFadeOutAnimation(R.anim.new_fade_out)
                .build();
        loadOrder();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            onSearchSubmitted();
            bindTitleAndTotal(this, null);
        }
    }

    /**
     * Public static bridge to updatePayButton, used from bindOrder's tenant callback.
     */
    public static final void updatePayButtonOf(OrderFragment fragment, OrderVo order, boolean loading) {
        fragment.updatePayButton(order, loading);
    }

    private static void applyOrderUpdate(OrderFragment fragment, OrderVo orderVo) {
        fragment.updatePayButton(orderVo, false);
        if (fragment.orderAdapter != null) {
            fragment.orderAdapter.updateOrder(orderVo);
        }
        // Example: with pointsSpent 120 and maxPointsUsableForOrder 100, canPay is false and the
        // presenter disables paying; equal values still allow it.
        OrderScreenView presenter = fragment.getPresenter();
        if (presenter != null) {
            // paying is allowed only while the spent points stay within the order's limit
            boolean canPay = orderVo.pointsSpent.intValue() <= orderVo.maxPointsUsableForOrder.intValue();
            presenter.setPayEnabled(canPay);
        }
    }

    /**
     * The label and enabled state come from the order's ButtonState only when not loading; while
     * loading, setPayButtonLoading's spinner and disabled state stay in effect.
     */
    private final void updatePayButton(OrderVo order, boolean isLoading) {
        OrderVo.ButtonState state = order.getButtonState();
        setPayButtonLoading(isLoading);
        if (!isLoading) {
            payButton.setText(state.getButtonLabel(getContext(), order));
            payButton.setEnabled(state.isEnabled);
        }
    }

    /**
     * Requires bindHistoryOrder to have created historyAdapter first; updateHistoryOrder is the
     * guarded variant, which skips while loading or before binding.
     */
    public final void setHistoryOrder(HistoryOrderVo order) {
        historyAdapter.setOrder(order);
    }

    public final void updateHistoryOrder(HistoryOrderVo order) {
        if (!isLoading) {
            if (historyAdapter != null) {
                historyAdapter.setOrder(order);
            }
        }
    }

    /**
     * Ignored while a load is running, so a late empty signal cannot replace the loading view.
     * Otherwise it shows the empty view and wires the proceed-to-history button.
     */
    public final void showEmptyOrder() {
        if (!isLoading) {
            stateView.showEmpty();
            proceedToHistoryButton.setOnClickListener(view -> onProceedToHistory(this, view));
        }
    }

    /**
     * Static accessors expose the bound views and presenter; each returns null until onViewReady
     * or the host activity has supplied it.
     */
    public static final Button getCancelButton(OrderFragment fragment) {
        return fragment.cancelButton;
    }

    public static final Button getPayButton(OrderFragment fragment) {
        return fragment.payButton;
    }

    public static final OrderScreenView presenterOf(OrderFragment fragment) {
        return fragment.getPresenter();
    }

    public static final Button getRepeatOrderButton(OrderFragment fragment) {
        return fragment.repeatOrderButton;
    }

    /**
     * Both methods choose the classic or new layout through the layoutIdArg argument. Only
     * createForStore also stores store_id, which loadOrder needs to open an existing order after
     * INVALID_ORDER_STATUS.
     */
    public static final class OrderFragmentFactory {
        private OrderFragmentFactory() {
        }

        public Fragment createForStore(final String storeId, boolean useClassicLayout) {
            Fragment fragment = new OrderFragment();
            Bundle args = new Bundle();
            if (useClassicLayout)
                args.putInt("layoutIdArg", R.layout.order_f);
            else
                args.putInt("layoutIdArg", R.layout.order_f_new);
            args.putString("store_id", storeId);
            fragment.setArguments(args);
            return fragment;
        }

        public Fragment create(boolean useClassicLayout) {
            Fragment fragment = new OrderFragment();
            Bundle args = new Bundle();
            if (useClassicLayout)
                args.putInt("layoutIdArg", R.layout.order_f);
            else
                args.putInt("layoutIdArg", R.layout.order_f_new);
            fragment.setArguments(args);
            return fragment;
        }
    }


}
