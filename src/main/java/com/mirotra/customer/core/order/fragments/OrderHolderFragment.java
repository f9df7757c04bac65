/*
 * Hosts the order flow as a container of child screens that an injected presenter drives through
 * navigator callbacks. onCreate reads the arguments, restores a cached vending device id and
 * injects the presenter. onViewCreated then binds the toolbar and a loading/content/error switcher
 * and starts the presenter once. The presenter answers by asking this fragment to place order,
 * history detail, checkout, cart and editor screens, or to show dialogs and bottom sheets. Many
 * callbacks look up the child tagged OrderFragment and do nothing when it is absent, and those
 * that touch the toolbar or switcher need the view to exist.
 */
package com.mirotra.customer.core.order.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.browse.fragments.MapStoreListFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.ListItem;
import com.mirotra.customer.core.common.misc.SelectableItem;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.models.VendingDeviceTimestamp;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.history.fragments.OrderHistoryDetailFragment;
import com.mirotra.customer.core.order.dialogs.ChooserBottomSheetDialog;
import com.mirotra.customer.core.order.injection.components.OrderComponent;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.order.network.dtos.OrderItem;
import com.mirotra.customer.core.order.presenters.OrderScreenView;
import com.mirotra.customer.core.order.vo.HistoryOrderVo;
import com.mirotra.customer.core.order.vo.OrderVo;
import com.mirotra.customer.core.payment.fragments.PaymentInstrumentBottomSheet;
import com.mirotra.customer.core.payment.models.PaymentInstrument;
import com.mirotra.customer.core.store.fragments.MenuItemFragment;
import com.mirotra.customer.core.store.fragments.ModifiersFragment;
import com.mirotra.customer.core.store.fragments.ShoppingCartFragment;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import orderholder.OrderHolderNavigator;
import ai.ModifierPriceInfo;
import api.ApiHelper;
import ordering.RefrigeratorOrderFlow;
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;
import zg.AppComponent;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * One instance acts as navigator, presenter provider and modifier-selection listener, so the
 * presenter and the child screens all call back into this same object.
 */
public class OrderHolderFragment extends NavigationFragment implements OrderHolderNavigator, OrderActivityPresenterProvider, ModifiersFragment.ItemSelectionListener {
    private static final String TAG = "OrderHolderFragment";

    /**
     * Lives inside the error layout and is filled by showErrorState; it stays null until
     * onViewCreated runs.
     */
    private TextView errorLabel;

    /**
     * Read from the arguments in onCreate with 1 as the default; 0 marks the history view, both
     * for injection and in showOrderScreen.
     */
    private int orderViewType;

    @Inject
    OrderScreenView presenter;

    /**
     * Built in onViewCreated, so showContent, hideLoading, showMenu, showOrderScreen and
     * showErrorState must only run after the view exists.
     */
    private ViewStateSwitcher viewStateSwitcher;

    private Toolbar toolbar;
    /**
     * Comes from the arguments or, when empty, from the per-store vending cache in onCreate, and
     * is then handed to the injected component.
     */
    private String vdId;
    /**
     * Passed to presenter.start, and when true it also makes onViewCreated refresh the parent
     * activity's action bar state.
     */
    private boolean openCheckout = false;

    /**
     * Returns null both when no child carries the tag and when the tagged child is another class,
     * which lets most presenter callbacks below become no-ops while the order screen isn't shown.
     */
    private OrderFragment findOrderFragment() {
        Fragment fragment = findFragmentByTag("OrderFragment");
        return fragment instanceof OrderFragment ? (OrderFragment) fragment : null;
    }

    /**
     * Returns the tagged detail fragment only if its class matches the variant the feature flag
     * currently selects; a mismatch or a missing fragment yields null, so showOrderScreen builds a
     * new one.
     */
    private Fragment findOrderHistoryDetailFragment() {
        boolean isYandexMapEnabled = Application.getComponent().getFeatureFlags().isYandexMapEnabled();
        Fragment fragment = findFragmentByTag("OrderHistoryDetailFragment");
        if (fragment == null || isYandexMapEnabled ? !(fragment instanceof OrderHistoryDetailYandexFragment)
                : !(fragment instanceof OrderHistoryDetailFragment)) {
            return null;
        }
        return fragment;
    }

    /**
     * Every input goes into the arguments bundle so it survives recreation; onCreate and
     * showOrderScreen read it back under these exact keys, and layoutIdArg carries the holder
     * layout resource.
     */
    public static OrderHolderFragment newInstance(String orderId, String storeId,
                                                  int orderViewType, boolean isRepeatOrder, String vdId, boolean isOpenCheckout) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_fragments_holder);
        args.putString("order_id", orderId);
        args.putString("store_id", storeId);
        args.putInt("orderViewType", orderViewType);
        args.putBoolean("repeat_order", isRepeatOrder);
        args.putString("vd_id", vdId);
        args.putBoolean("open_checkout", isOpenCheckout);

        OrderHolderFragment fragment = new OrderHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Builds the same bundle as newInstance plus from_payment, which showOrderScreen forwards to
     * the history detail; with the other factory that flag reads as false.
     */
    public static OrderHolderFragment newInstanceWithPayment(String orderId, String storeId,
                                                             int orderViewType, boolean isRepeatOrder, String vdId, boolean isOpenCheckout, boolean fromPayment) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_fragments_holder);
        args.putString("order_id", orderId);
        args.putString("store_id", storeId);
        args.putInt("orderViewType", orderViewType);
        args.putBoolean("repeat_order", isRepeatOrder);
        args.putString("vd_id", vdId);
        args.putBoolean("open_checkout", isOpenCheckout);
        args.putBoolean("from_payment", fromPayment);

        OrderHolderFragment fragment = new OrderHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Works on the parent fragment manager, not the child one, and returns early when the current
     * container entry already has the OrderHistoryDetailFragment tag, so repeated calls don't
     * stack duplicate detail screens. The tag passed with the new fragment is the same string
     * checked here.
     */
    private void showOrderHistoryDetail(String orderId, boolean fromPayment) {
        FragmentManager fragmentManager = getParentFragmentManager();
        Fragment currentFragment = fragmentManager.j0(R.id.fragmentContainer);
        boolean isYandexMapEnabled = Application.getComponent().getFeatureFlags().isYandexMapEnabled();
        if (currentFragment != null && "OrderHistoryDetailFragment".equals(currentFragment.getTag())) {
            return;
        }
        Fragment fragment = isYandexMapEnabled ? OrderHistoryDetailYandexFragment.Companion.newInstance(orderId, fromPayment) :
                OrderHistoryDetailFragment.Companion.newInstance(orderId, fromPayment);
        FragmentTransaction transaction = fragmentManager.p();
        transaction.t(R.id.fragmentContainer, fragment, "OrderHistoryDetailFragment");
        transaction.g("OrderHistoryDetailFragment");
        transaction.j();
    }

    private void setToolbarTitle(String title) {
        toolbar.setTitle(title);
    }

    /**
     * Takes the order id from the presenter rather than from the arguments, and always marks the
     * detail screen as reached from payment.
     */
    @Override
    public void showOrderDetails() {
        showOrderHistoryDetail(getPresenter().getOrderId(), true);
    }

    @Override
    public void showHelpPage(String title) {
        addFragment(HelpPageFragment.newInstance(title));
    }

    /**
     * Uses the activity's fragment manager instead of this fragment's child manager, so the target
     * is the activity-level fragmentContainer; the four animation resources give slide transitions
     * in both directions.
     */
    @Override
    public void replaceFragment(Fragment fragment) {
        FragmentManager fm = requireActivity().getSupportFragmentManager();
        FragmentTransaction transaction = fm.p();
        transaction.v(R.anim.slide_from_right, R.anim.slide_to_left, R.anim.slide_from_left, R.anim.slide_to_right);
        transaction.s(R.id.fragmentContainer, fragment);
        transaction.g(null);
        transaction.j();
    }

    @Override
    public void showPrivacyPolicy() {
        showDialog(DialogHelper.createDismissableDialog(requireContext(), getString(R.string.legal_privacy_policy_title), getString(R.string.legal_privacy_policy_alert_dialog), null));
    }

    @Override
    public void showEditNotes(String notes, String orderId, boolean isEditable) {
        String tag = "EditNotesFragment";
        replaceFragmentWithTagIfAdded(EditNotesFragment.newInstance(orderId, isEditable, notes), tag);
    }

    /**
     * Does nothing without a BaseNavDrawerActivity parent; otherwise it starts the payment screen
     * first and refreshes the drawer's navigation indicator afterwards.
     */
    @Override
    public void openPaymentInstrument(String orderId, PaymentInstrument paymentInstrument) {
        BaseNavDrawerActivity activity = getParentActivity();
        if (activity == null) return;
        startActivity(NavigationHelper.createPaymentIntent(activity, orderId, paymentInstrument));
        activity.updateNavigationIndicator();
    }

    /**
     * Delegates through OrderFragment's static helper and drops the call when no order fragment is
     * hosted.
     */
    @Override
    public void showHistoryOrder(HistoryOrderVo order) {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            OrderFragment.showHistoryOrder(orderFragment, order);
        }
    }

    @Override
    public void showVerifyContact() {
        VerifyContactFragment verifyContactFragment = VerifyContactFragment.newInstance(false, true);
        verifyContactFragment.show(getChildFragmentManager(), "VerifyContactFragment");
        showDialogFragment(verifyContactFragment);
    }

    /**
     * Picks the screen from the bundle. An empty container always opens the history detail; an
     * OrderFragment that is already current is left alone; any other current child leads to
     * reusing or creating either the history detail (view type 0) or the order fragment. Loading
     * is hidden on every path past the two early returns.
     */
    @Override
    public void showOrderScreen() {
        if (!isViewAttached()) return;
        Bundle bundle = getArguments();
        if (bundle == null) return;

        boolean isHistoryView = bundle.getInt("orderViewType") == 0;
        String title = getString(R.string.orderDetailsTitle);
        long number = bundle.getLong("order_number", -1);
        String storeId = bundle.getString("store_id", "");
        String orderId = bundle.getString("order_id");
        boolean fromPayment = bundle.getBoolean("from_payment");
        // For example, number 42 in history view formats order_details_with_number with 42, while
        // a missing number (default -1) or the order view keeps the plain details title.
        setToolbarTitle(isHistoryView && number != -1 ? getString(R.string.order_details_with_number, number) : title);
        Fragment currentFragment = getCurrentFragment();
        boolean isYandexMapEnabled = Application.getComponent().getFeatureFlags().isYandexMapEnabled();

        // This path goes through showOrderHistoryDetail with the from_payment flag from the
        // arguments, whatever the view type.
        if (currentFragment == null) {
            showOrderHistoryDetail(orderId, fromPayment);
        } else if (!(currentFragment instanceof OrderFragment)) {
            if (isHistoryView) {
                // Reusing the existing detail fragment avoids a second copy under the same tag,
                // and the else branch goes back to its entry instead.
                Fragment orderDetailFragment = findOrderHistoryDetailFragment();
                if (orderDetailFragment == null) {
                    // A detail created on this path always gets fromPayment false, unlike the
                    // empty-container path above.
                    orderDetailFragment = isYandexMapEnabled ? OrderHistoryDetailYandexFragment.Companion.newInstance(orderId, false) :
                            OrderHistoryDetailFragment.Companion.newInstance(orderId, false);
                    FragmentTransaction transaction = getChildFragmentManager().p();

                    transaction.t(R.id.fragmentContainer, orderDetailFragment, "OrderHistoryDetailFragment");
                    transaction.g("OrderHistoryDetailFragment");
                    transaction.j();

                } else {
                    // pop the back stack down to the existing entry
                    getChildFragmentManager().h1("OrderHistoryDetailFragment", 0);
                }

            } else {
                OrderFragment orderFragment = findOrderFragment();
                if (orderFragment == null) {
                    // The new fragment is pushed under the OrderFragment tag so that
                    // findOrderFragment and the else branch here can locate it later.
                    orderFragment = (OrderFragment) OrderFragment.newInstanceForStore(storeId, false);
                    pushFragmentWithTag(orderFragment, "OrderFragment");
                } else {
                    // pop the back stack down to the existing entry
                    getChildFragmentManager().h1("OrderFragment", 0);
                }
            }
        }
        viewStateSwitcher.hideLoading();
    }

    /**
     * Clears toolbarArea first so only one image is shown, then pins the area to the top end of
     * the toolbar at wrap-content size; it needs the toolbar bound in onViewCreated.
     */
    public void setToolbarImage(ImageView image) {
        ViewGroup viewGroup = toolbar.findViewById(R.id.toolbarArea);
        viewGroup.removeAllViews();
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END);
        viewGroup.setLayoutParams(params);
        viewGroup.addView(image);
    }

    /**
     * When a promo list is already hosted, its entry is reused by tag and not re-created, so the
     * codes and isEditable given on this call only take effect for a new list.
     */
    @Override
    public void showPromoCodes(List<String> codes, boolean isEditable) {
        String tag = "PromoCodesListFragment";
        if (findFragmentByTag(tag) != null) {
            getChildFragmentManager().h1(tag, 0);
        } else {
            addFragmentToStack(PromoCodesListFragment.newInstance(codes, isEditable), tag);
        }
    }

    @Override
    public void openAppSettings() {
        NavigationHelper.openAppSettings(getActivity());
    }

    @Override
    public void showNotice(Integer tip, String currency) {
        addFragment(EditPointsAmountFragment.newInstance(tip, currency));
    }

    /**
     * Removes any image placed by setToolbarImage; showAddPromoCode calls it before retitling.
     */
    public void clearToolbarArea() {
        ViewGroup viewGroup = toolbar.findViewById(R.id.toolbarArea);
        viewGroup.removeAllViews();
    }

    public void setToolbarTitleRes(int stringId) {
        toolbar.setTitle(stringId);
    }

    /**
     * requireFragmentManager throws if the fragment is not attached, so this must only be called
     * while it is.
     */
    @Override
    public void showEditOrderTime(Date orderTime, String storeId, boolean isEditable) {
        EditOrderTimeBottomSheet sheet = EditOrderTimeBottomSheet.newInstance(orderTime, storeId, isEditable);
        String tag = "EditOrderTimeBottomSheet";
        sheet.show(requireFragmentManager(), tag);
    }

    /**
     * Checkout goes in through the no-back-stack replacement; while it is the current child,
     * onOrderUpdated pushes later orders into it.
     */
    @Override
    public void showOrderInfo() {
        Fragment fragment = CheckoutFragment.newInstance();
        replaceFragmentNoBackStack(fragment);
    }

    /**
     * Returns early without a host because getChildFragmentManager throws then. The cart goes into
     * fragmentHolder, the view the switcher treats as content, under the MENU section tag that
     * navigateBack reuses.
     */
    @Override
    public void showMenu() {
        if (getHost() == null) {
            return;
        }
        Fragment fragment = ShoppingCartFragment.newInstance();
        getChildFragmentManager()
                .p()
                .t(R.id.fragmentHolder, fragment, AppSection.MENU.tag)
                .j();
        viewStateSwitcher.hideLoading();
    }

    @Override
    public void showNotes(String notes, boolean isEditable) {
        addFragment(EditNotesFragment.newInstance(notes, isEditable, null));
    }

    @Override
    public void showThirdPartyPoints(String notes) {
        addFragment(EditThirdPartyPointsFragment.newInstance(notes));
    }

    /**
     * Calls RefrigeratorOrderFlow.clearVendingCache first, the same call onCreate makes for
     * expired entries. It then closes overlays on the order fragment and hands the order to
     * checkout only if checkout is the current child.
     */
    @Override
    public void onOrderUpdated(OrderVo order) {
        RefrigeratorOrderFlow.clearVendingCache();

        BaseFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.dismissOverlays();
        }

        if (getCurrentFragment() instanceof CheckoutFragment) {
            ((CheckoutFragment) getCurrentFragment()).showOrder(order);
        }
    }

    @Override
    public void showContent() {
        viewStateSwitcher.showContent();
    }

    /**
     * Shows the error as a dialog and leaves the view state untouched; showErrorState switches to
     * the error layout instead.
     */
    @Override
    public void showError(Throwable e) {
        showDialog(ApiHelper.showErrorDialogForFragment(e, this));
    }

    @Override
    public void addNewAddress(AddNewAddressParams params) {
        NavigationHelper.openAddNewAddress(getHostActivity(), params);
    }

    /**
     * The ModifiersFragment callback passes every value unchanged to the presenter's addMenuItem.
     */
    @Override
    public void onItemSelected(MenuItemVo menuItem, BigDecimal weight,
                               ModifierPriceInfo priceInfo, String orderItemId, String selectedModifiers) {
        presenter.addMenuItem(menuItem, weight, priceInfo, orderItemId, selectedModifiers);
    }

    @Override
    public void showPaymentInstrumentSheet() {
        PaymentInstrumentBottomSheet
                .newInstance()
                .show(requireFragmentManager(), "PaymentInstrumentBottomSheet");
    }

    /**
     * A hosted map list is reused by tag rather than created a second time.
     */
    @Override
    public void showStoreListOnMap(AddressModel addressModel) {
        ToastUtils.showTodoError();
        String tag = "StoreListOnMapFragment";
        if (findFragmentByTag(tag) != null) {
            switchFragmentByTagIfHosted(tag);
        } else {
            MapStoreListFragment fragment = MapStoreListFragment.newInstance();
            showFragmentByTag(fragment, tag);
        }
    }

    /**
     * Switches to the error layout and fills errorLabel with the message built for this error and
     * fragment.
     */
    @Override
    public void showErrorState(Throwable e) {
        viewStateSwitcher.showError();
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(e, this).getMessage());
    }

    /**
     * Boolean.TRUE.equals turns a null flag into false, so an unknown availability hides the
     * button layout.
     */
    @Override
    public void setAvailability(Boolean isAvailable) {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.setButtonLayoutVisible(Boolean.TRUE.equals(isAvailable));
        }
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Messages that StringUtils reports as empty produce no dialog.
     */
    @Override
    public void showMessage(String message) {
        if (!StringUtils.isEmpty(message)) {
            DialogHelper.createMessageDialog(requireActivity(), null, message).show();
        }
    }

    @Override
    public void showCount(Integer count) {
        Fragment fragment = EditPartySizeFragment.newInstance(count);
        addFragment(fragment);
    }

    @Override
    public void showClientsCar() {
        ClientsCarBottomSheetFragment.newInstance().show(requireFragmentManager(), "ClientsCarBottomSheetFragment");
    }

    @Override
    public void showTimeSlot(String wifiCode, String storeId, Date reservationDate) {
        Fragment fragment = StoreListSelectionFragment.newInstance(wifiCode, storeId, reservationDate);
        addFragment(fragment);
    }

    /**
     * Only redraws the adapter's current rows and fetches nothing; it is skipped when the order
     * fragment or its adapter is missing.
     */
    @Override
    public void onOrderRefresh() {
        OrderFragment orderFragment = findOrderFragment();

        if (orderFragment != null) {
            if (orderFragment.getOrderAdapter() != null) orderFragment.getOrderAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void showMessageDialog(String title, boolean messageProvided) {
        DialogHelper.createInfoDialog(getActivity(), title).show();
    }

    @Override
    public void showChooser(List<ListItem> chooseItems) {
        String tag = "ChooserBottomSheetDialog";
        ChooserBottomSheetDialog.newInstance(chooseItems).show(requireFragmentManager(), tag);
    }

    @Override
    public void openSupport() {
        NavigationHelper.openSupportChat(getActivity());
    }

    @Override
    public void openExternalUrl(String url, String title) {
        NavigationHelper.openUrl(getActivity(), url);
    }

    /**
     * The menu item travels as a JSON string from the shared Gson. Depending on the inline
     * weight-and-modifiers setting, editing opens either a ModifiersFragment through tag-aware
     * replacement or a MenuItemFragment under the tag that navigateBack checks for visibility.
     */
    @Override
    public void editOrderItem(OrderItem item, StoreFullDto store, MenuItemDto menuItem) {
        if (!AppSettings.isInlineWeightAndModifiers()) {
            String tag = "ModifiersFragment";
            replaceFragmentWithTagIfAdded(ModifiersFragment.createForOrderItem(JsonUtils.getGson().toJson(menuItem),
                    store.tenant.currency, item.weight, item), tag);
        } else {
            MenuItemFragment menuItemFragment = MenuItemFragment.newInstance(JsonUtils.getGson().toJson(menuItem),
                    store, item, null);
            getChildFragmentManager().p().e(menuItemFragment, "MenuItemFragment")
                    .i();
        }
    }

    /**
     * Exposes the injected presenter to child screens through OrderActivityPresenterProvider; it
     * stays null until injection in onCreate.
     */
    @Override
    public OrderScreenView getPresenter() {
        return presenter;
    }

    /**
     * Drives the same pay-button loading indicator as setRefreshing, so whichever of the two is
     * called last sets what it shows.
     */
    @Override
    public void setProgress(boolean isProgress) {
        OrderFragment orderFragment = findOrderFragment();
        if (orderFragment != null) {
            orderFragment.setPayButtonLoading(isProgress);
        }
    }

    @Override
    public void showAmount(BigDecimal change) {
        addFragment(EditChangeFromFragment.newInstance(change));
    }

    /**
     * The checks are independent, so one result can reach more than one branch. ID_1403 with OK
     * reloads the order, and request 4000 with OK is forwarded to the VerifyContactFragment child.
     * After that, an OK result for ID_1405 brings a profile address, where a missing extra means
     * it was cleared, and ID_1412 reports a completed payment.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == AppConstants.ID_1403 && resultCode == Activity.RESULT_OK) {
            presenter.reloadOrder();
        }

        if (requestCode == 4000 && resultCode == Activity.RESULT_OK) {
            Fragment fragment = getChildFragmentManager().k0("VerifyContactFragment");
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
        if (presenter != null) {
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == AppConstants.ID_1405) {
                    AddressModel address = data.getParcelableExtra("extra_profile_address");
                    if (address == null) {
                        presenter.onProfileAddressCleared();
                    } else {
                        presenter.onProfileAddressSelected(address);
                    }
                } else if (requestCode == AppConstants.ID_1412) {
                    presenter.onPaymentCompleted();
                }
            }
        }
    }

    /**
     * Injection has to finish here because onViewCreated and onResume call the presenter straight
     * away.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = this.getArguments();

        String orderId = null;
        String storeId = null;
        boolean isRepeatOrder = false;

        if (extras != null) {
            orderId = extras.getString("order_id", null);
            storeId = extras.getString("store_id", null);
            orderViewType = extras.getInt("orderViewType", 1);
            isRepeatOrder = extras.getBoolean("repeat_order", false);
            vdId = extras.getString("vd_id", null);
            openCheckout = extras.getBoolean("open_checkout", false);
        }

        // a vending device id stored for this store is reused for 24 hours
        if (StringUtils.isEmpty(vdId) && !StringUtils.isEmpty(storeId)) {
            String json = RefrigeratorOrderFlow.getVendingPreferences().getString(storeId, "");
            if (!StringUtils.isEmpty(json)) {
                // The cached value is VendingDeviceTimestamp JSON holding the device id and the
                // time it was saved.
                VendingDeviceTimestamp msg = JsonUtils.fromJson(json, VendingDeviceTimestamp.class);
                Date now = new Date();
                // Both times are cut to whole hours since epoch, so the window counts hour
                // buckets. An entry saved at hour 1000 and read at hour 1023 passes (1024 > 1023)
                // and its id is reused; read at hour 1024, the check fails and the cache is
                // cleared.
                if (TimeUnit.MILLISECONDS.toHours(msg.getDateTime().getTime()) + 24 > TimeUnit.MILLISECONDS.toHours(now.getTime())) {
                    vdId = msg.getVendingDeviceId();
                } else {
                    RefrigeratorOrderFlow.clearVendingCache();
                }
            }
        }

        // The AppComponent gets this fragment along with the order id, store id, history flag
        // (orderViewType 0), repeat flag and the resolved vdId.
        com.mirotra.customer.core.order.injection.components.OrderComponentImpl.builder()
                .dependencies(Application.getComponent())
                .appComponent(new AppComponent(this, orderId, storeId, orderViewType == 0, isRepeatOrder, vdId))
                .build()
                .inject(this);
    }

    /**
     * Forwards every resume to the presenter injected in onCreate.
     */
    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
    }

    /**
     * Binds the toolbar, error label and switcher before anything else uses them. When x0() on the
     * child manager is empty, the presenter starts with openCheckout; otherwise it is not started
     * again, and the back arrow is shown unless the current child is the shopping cart.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        toolbar = view.findViewById(R.id.app_toolbar);
        errorLabel = view.findViewById(R.id.error_label);
        viewStateSwitcher = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.holder_loadingUi))
                .setContentView(view.findViewById(R.id.fragmentHolder))
                .setErrorView(view.findViewById(R.id.holder_errorUi))
                .setLoadingView(view.findViewById(R.id.order_checkoutLoadingUi))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        // Hands this holder's own toolbar to the parent activity on each view creation.
        getParentActivity().setupToolbar(toolbar);
        if (openCheckout) {
            getParentActivity().updateActionBarState();
        }
        requireActivity().setTitle(R.string.shopping_cart);

        if (getChildFragmentManager().x0().isEmpty()) {
            presenter.start(openCheckout);
        } else {
            Fragment currentFragment = getCurrentFragment();
            if ((currentFragment instanceof ShoppingCartFragment)) {
                return;
            }
            getParentActivity().showBackArrow();
        }
    }

    /**
     * Only refreshes the order fragment's total price; overlays and checkout are handled in
     * onOrderUpdated.
     */
    @Override
    public void onOrderChanged(OrderVo order) {
        OrderFragment fragment = findOrderFragment();
        if (fragment != null) {
            fragment.updateTotalPrice(order);
        }
    }

    @Override
    public void showValidationErrors(List<SelectableItem> items) {
        showDialog(DialogHelper.createSelectItemDialog(items, getContext()));
    }

    /**
     * Shares the pay-button loading indicator with setProgress.
     */
    @Override
    public void setRefreshing(boolean isRefreshing) {
        OrderFragment fragment = findOrderFragment();
        if (fragment != null) {
            fragment.setPayButtonLoading(isRefreshing);
        }
    }

    @Override
    public void hideLoading() {
        viewStateSwitcher.hideLoading();
    }

    /**
     * The toolbar belongs to this holder and not to the child, so its image is cleared and its
     * title set here before the screen is added.
     */
    @Override
    public void showAddPromoCode() {
        clearToolbarArea();
        setToolbarTitleRes(R.string.promo_code_add_title);
        addFragment(AddPromoCodeFragment.newInstance());
    }

    @Override
    public void onRepeatOrder(HistoryOrderVo orderVo) {
        OrderFragment fragment = findOrderFragment();
        if (fragment != null) {
            fragment.updateHistoryOrder(orderVo);
        }
    }

    /**
     * A null flag counts as disabled.
     */
    @Override
    public void setSubmitState(Boolean isEnabled) {
        OrderFragment fragment = findOrderFragment();
        if (fragment != null) {
            fragment.setPayEnabled(Boolean.TRUE.equals(isEnabled));
        }
    }

    /**
     * Added under the FloorPlanFragment tag, which navigateBack looks up to reload the plan after
     * the order time is edited.
     */
    @Override
    public void showFloorPlan(String storeId, boolean orderScheduled) {
        String tag = "FloorPlanFragment";
        Fragment fragment = FloorPlanFragment.newInstance(storeId, orderScheduled);
        addFragmentToStack(fragment, tag);
    }

    @Override
    public void showOrderReceipt(OrderDto order, StoreFullDto store) {
        addFragment(OrderFreeItemsFragment.newInstance(order, store));
    }

    /**
     * Goes back only while an order fragment exists; otherwise the dismissal is ignored.
     */
    @Override
    public void onOrderDismissed() {
        OrderFragment fragment = findOrderFragment();
        if (fragment != null) {
            navigateBack();
        }
    }

    /**
     * Leaving EditOrderTimeFragment first reloads a hosted floor plan. While a visible
     * MenuItemFragment exists, the activity back press is skipped: the cart is replaced with a
     * fresh one only if it is the current child, and otherwise nothing happens.
     */
    @Override
    public void navigateBack() {
        Fragment currentFragment = getCurrentFragment();
        if (currentFragment instanceof EditOrderTimeFragment) {
            Fragment fragment = findFragmentByTag("FloorPlanFragment");
            if (fragment instanceof FloorPlanFragment) {
                ((FloorPlanFragment) fragment).loadFloorplan();
            }
        }
        Fragment menuFragment = findFragmentByTag("MenuItemFragment");

        if (menuFragment != null && menuFragment.isVisible()) {
            if (currentFragment instanceof ShoppingCartFragment) {
                replaceFragmentWithTag(ShoppingCartFragment.newInstance(), AppSection.MENU.tag);
            }
        } else {
            requireActivity().onBackPressed();
        }
    }

    /**
     * The title inserts the localized name from store.type.nameRes into
     * store_with_type_closed_title, so store and its type must not be null.
     */
    @Override
    public void showStoreClosed(StoreFullDto store) {
        showDialog(DialogHelper.createMessageDialog(this,
                getString(R.string.store_with_type_closed_title, getString(store.type.nameRes)),
                getString(R.string.store_with_type_closed_details)));
    }
}
