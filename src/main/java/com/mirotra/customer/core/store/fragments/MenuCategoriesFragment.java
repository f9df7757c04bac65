/*
 * Shows a store's menu categories in a two-column grid, with an optional QR scanner button and a
 * row for picking a future menu time. Each resume calls loadMenu, which asks the presenter for the
 * store. loadStoreData then sets up the QR button and the future row, looks up the active order,
 * and fetches the categories, plus promos when the store enables them, into a MenuData.
 * applyMenuData filters and shows that data, checks the active order against the menu and sets the
 * title, while failures end in showError. The presenter comes from the parent fragment, which must
 * implement PresenterProvider, and loading uses views bound in onViewReady and onViewCreated.
 */
package com.mirotra.customer.core.store.fragments;

import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DialogHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.adapters.MenuCategoryAdapter;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import listeners.PromoClickListener;

import models.MenuData;

import delivery.DeliverySettings;

import reactive.RxSingle;

import providers.PresenterProvider;

import analytics.Analytics;

import behaviors.AppBarDragCallback;

public class MenuCategoriesFragment extends BaseFragment implements PromoClickListener {

    public static final String TAG = "MenuCategoriesFragment";

    private static final String LOG_TAG = "MenuCategoriesFragment";

    private TextView errorLabel;

    private TextView emptyLabel;

    private RecyclerView recyclerView;

    private TextView futureDate;

    private View futureRow;

    private View futureShadow;
    private FloatingActionButton qrFab;

    private ViewStateSwitcher stateLayout;

    MenuCategoryAdapter adapter;

    /**
     * Reads the time chosen for this store from the shared DeliverySettings instance without
     * parsing anything; a null result makes showFutureDate show the current-time label instead.
     */
    private Date parseFutureDate(String storeGuid) {
        return DeliverySettings.getInstance().getChosenTime(storeGuid);
    }

    private StoreMenuPresenter getPresenter() {
        // requireParentFragment throws when the fragment has no parent fragment, and the cast
        // fails when the parent does not implement PresenterProvider, so this screen works only
        // when hosted inside such a parent.
        PresenterProvider cp = (PresenterProvider) requireParentFragment();
        return cp.getPresenter();
    }

    private void openQrCode(String folderUid, View v) {
        NavigationHelper.openQrScanner(getActivity(), folderUid, null);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    private static MenuData buildMenuData(final OrderDto existingOrder,
                                          final StoreFullDto store,
                                          final List<MenuCategoryDto> categoriesOnly) {
        // The order id is null when the store has no active order; the promo list is null because
        // promos are not requested on this path.
        return new MenuData(categoriesOnly, null, existingOrder != null ? existingOrder.getId() : null, store);
    }

    private static MenuData buildMenuDataWithPromos(final OrderDto existingOrder,
                                                    final StoreFullDto store,
                                                    final List<MenuCategoryDto> categoriesOnly,
                                                    final List<PromoLessDto> promos) {
        return new MenuData(categoriesOnly, promos, existingOrder != null ? existingOrder.getId() : null, store);
    }

    // fails with StoreNotFoundException when the store has no id
    private RxSingle<MenuData> loadStoreData(final AppComponent component, final StoreFullDto currentStore) {

        // A null store also ends up on the error path, so the code below can dereference
        // currentStore without further checks.
        final String storeId = currentStore != null ? currentStore.id : null;
        if (storeId == null) {
            return RxSingle.error(new StoreNotFoundException());
        }

        // Either QR flag is enough to show the button; the store id is captured by the click
        // listener and passed to the scanner as the folder uid.
        if (currentStore.isQrOrderingEnabled() || currentStore.isQrMenuEnabled()) {
            qrFab.setVisibility(View.VISIBLE);
            qrFab.show();
            qrFab.getDrawable().setColorFilter(getResources().getColor(R.color.qr_button_color), PorterDuff.Mode.MULTIPLY);
            qrFab.setOnClickListener((View v) -> {
                openQrCode(storeId, v);
            });
        } else {
            qrFab.setVisibility(View.GONE);
        }

        showFutureDate(currentStore);

        // The active order is looked up once, before the menu request, and both lambdas below
        // capture it so the resulting MenuData carries its id.
        OrderDto existingOrder = component.getOrderModel().findActiveOrder(storeId, true);

        // Without promo campaigns only the categories are requested; otherwise the categories and
        // the store promos are requested separately and zipped into one MenuData.
        if (!currentStore.showPromoCampaigns) {
            return DeliverySettings.getInstance().getMenuCategories(storeId).map(categoriesOnly -> {
                return buildMenuData(existingOrder, currentStore, categoriesOnly);
            });
        } else {
            RxSingle<List<MenuCategoryDto>> categoriesOnly = DeliverySettings.getInstance().getMenuCategories(storeId);
            RxSingle<List<PromoLessDto>> promos = component.getPromoManager().getStorePromos(storeId);
            return RxSingle.zip(categoriesOnly, promos, (menuItems1, menuItems2) -> {
                return buildMenuDataWithPromos(existingOrder, currentStore, menuItems1, menuItems2);
            });
        }
    }

    private void applyMenuData(StoreMenuPresenter presenter,
                               final AppComponent component,
                               MenuData menuData) {
        // The filtered list is used only for display; the order check below receives the full
        // menuData.categories.
        List<MenuCategoryDto> uiData = presenter.filterCategories(menuData.categories);
        // Promos are passed only on the top-level screen, where the parent category id is null;
        // subcategory screens get null and show none.
        List<PromoLessDto> fpp = presenter.getParentCategoryId() == null ? menuData.promos : null;
        showCategories(uiData, fpp, menuData.store);

        // Takes the order id from MenuData, which is null when no order was active; a non-empty
        // result triggers the dialog and a cart status refresh.
        List<String> unavailableItems = component.getOrderModel().updateOrderItemsFromMenu(menuData.categories, menuData.orderId);
        if (!unavailableItems.isEmpty()) { // has unavailable
            showUnavailableDialog(unavailableItems);
            presenter.updateCartStatus();
        }

        // At top level the presenter gets the store name and onCategoriesRetry as a callback;
        // inside a subcategory the category name is shown instead.
        if (presenter.getParentCategoryId() == null) {
            presenter.showDialog(menuData.store.name, this::onCategoriesRetry);
        } else {
            presenter.showStoreName(presenter.getCategoryName());
        }
    }

    private void showError(final Throwable error) {
        // The load can finish after the view is destroyed; returning early keeps the code from
        // touching stale view fields.
        if (getView() == null) { // no view
            return;
        }
        Logger.logException(error);
        stateLayout.showError();
        // The text shown is whatever message ApiHelper builds for this error and fragment.
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(error, this).getMessage());
    }

    // UI ACTIONS

    private void onTryAgainClick(View view) {
        reload();
    }

    private void onFutureRowClick(View view) {
        openFutureMenu();
    }

    public static Fragment newInstance() {
        // The layout resource is carried in the arguments under layoutIdArg rather than being
        // inflated in this class.
        Fragment fragment = new MenuCategoriesFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.restaurants_f_menu_categories);
        fragment.setArguments(args);

        return fragment;
    }

    private void openFutureMenu() {
        StoreMenuPresenter presenter = getPresenter();
        presenter.openFutureMenu();
    }

    private void showFutureDate(StoreFullDto currentStore) {
        // The row appears only for a store that offers a future menu and is closed at the moment;
        // in every other case the row and its shadow are removed from the layout.
        if (currentStore.showFutureMenu && !currentStore.isOpen()) {
            Date nearestWorkingTime = parseFutureDate(currentStore.id);

            futureRow.setVisibility(View.VISIBLE);
            futureShadow.setVisibility(View.VISIBLE);
            futureShadow.setMinimumHeight(5000);

            if (nearestWorkingTime != null) {
                futureDate.setText(DateFormatter.formatDateTime(nearestWorkingTime));
            } else {
                futureDate.setText(R.string.current_time);
            }
        } else {
            futureRow.setVisibility(View.GONE);
            futureShadow.setVisibility(View.GONE);
        }
    }

    /**
     * Passed to presenter.showDialog from applyMenuData and opens the store info screen when
     * invoked.
     */
    void onCategoriesRetry() {
        StoreMenuPresenter presenter = getPresenter();
        presenter.showStoreInfo();
    }

    public void loadMenu(boolean force) {
        // A call made while a load is running is dropped, including a forced reload, so a resume
        // during a load does not start a second request.
        boolean alreadyLoading = stateLayout.isLoading();
        if (alreadyLoading) {
            return;
        }

        stateLayout.showLoading();
        StoreMenuPresenter presenter = getPresenter();
        final AppComponent component = Application.getComponent();
        // Store load, then store data, then UI: the subscriber either applies the combined
        // MenuData or hands any failure from the chain to showError.
        addDisposable(
                presenter.loadStore(force)
                        .flatMap(currentStore -> { // when store loaded
                            return loadStoreData(component, currentStore);
                        })
                        .subscribe(menuData -> { // when all data loaded
                            this.applyMenuData(presenter, component, menuData);
                        }, throwable -> { // when error occurred
                            this.showError(throwable);
                        })
        );
    }

    void reload() {
        // Forces the presenter to fetch the store again instead of reusing what it has.
        loadMenu(true);
    }

    public void showCategories(List<MenuCategoryDto> menuItems,
                               List<PromoLessDto> featuredPromoProducts,
                               StoreFullDto store) {
        if (getView() == null) { // no view
            return;
        }

        // showNewItems is a Boolean, so null keeps the category and only an explicit false removes
        // it. Example: with false and the list [New, Soups], where New matches new_menu_item, the
        // list becomes [Soups]. The passed list itself is modified.
        if (store.showNewItems != null && !store.showNewItems) {
            Iterator<MenuCategoryDto> iterator = menuItems.iterator();
            while (iterator.hasNext()) {
                MenuCategoryDto obj = iterator.next();
                if (obj.name != null && obj.name.equals(getString(R.string.new_menu_item))) {
                    iterator.remove();
                }
            }
        }

        // Same rule for popular items: removal happens only when showPopularItems is explicitly
        // false.
        if (store.showPopularItems != null && !store.showPopularItems) {
            Iterator<MenuCategoryDto> iterator = menuItems.iterator();
            while (iterator.hasNext()) {
                MenuCategoryDto obj = iterator.next();
                if (obj.name != null && obj.name.equals(getString(R.string.popular_menu_item))) {
                    iterator.remove();
                }
            }
        }

        // Filtering can empty the list, so the emptiness check comes after both removals; an empty
        // result shows the empty view instead of the grid.
        if (!StringUtils.isEmpty(menuItems)) {
            adapter.setData(menuItems, featuredPromoProducts, store.tenant, store.subCategoriesEnabled);
            stateLayout.showContent();
        } else {
            stateLayout.showEmpty();
        }
    }

    public void showUnavailableDialog(List<String> unavailableItems) {
        // Without a context the fragment is not attached and no dialog can be built, so the call
        // does nothing.
        if (getContext() == null) {
            return;
        }
        String title = getString(R.string.items_unavailable_title);
        String message = getString(R.string.items_unavailable_details);
        DialogHelper.createDismissableDialog(getContext(),
                title,
                message,
                MenuCategoriesFragment::onDialogClick);
    }

    private static void onDialogClick(final DialogInterface dialog) {
    }

    @Override
    public void onPromoClick(PromoLessDto e) {
        NavigationHelper.openPromo(getActivity(), e.couponId, e.name);
    }

    @Override
    protected void onViewReady(View view) {
        // Binds all view fields here, before loadStoreData and showFutureDate read them.
        recyclerView = (RecyclerView) findView(R.id.restaurant_menu_categories_list);
        futureDate = (TextView) findView(R.id.menu_futureDate);
        futureRow = findView(R.id.menu_futureRow);
        futureShadow = findView(R.id.menu_futureShadow);
        errorLabel = (TextView) findView(R.id.error_label);
        emptyLabel = (TextView) findView(R.id.empty_ui);
        // The empty view gets its menu-specific text once, when the views are bound.
        emptyLabel.setText(R.string.menu_empty_label);

        qrFab = (FloatingActionButton) findView(R.id.qr_fab);

        setOnClickListenerById(R.id.try_again_button, this::onTryAgainClick);
        setOnClickListenerById(R.id.menu_futureRow, this::onFutureRowClick);

        // configure AppBarLayout behaviour
        AppBarLayout appBarLayout = (AppBarLayout) findView(R.id.menu_futureDateAppBar);
        CoordinatorLayout.LayoutParams coordinatorLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) coordinatorLayoutParams.getBehavior();
        // The layout may not declare a behavior; a new one is created so the drag callback always
        // has a target, and setLayoutParams reapplies the params.
        if (behavior == null) {
            behavior = new AppBarLayout.Behavior();
        }

        behavior.setDragCallback(new AppBarDragCallback());
        coordinatorLayoutParams.setBehavior(behavior);
        appBarLayout.setLayoutParams(coordinatorLayoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Loads without forcing on each resume; the isLoading check in loadMenu stops overlapping
        // requests.
        loadMenu(false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Analytics.trackEvent("mirotra.customer.menuCategories.list.common");

        // Switches between the loading, content, error and empty views; loadMenu and
        // showCategories use it to move between these states.
        stateLayout = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.loading_ui))
                .setContentView(view.findViewById(R.id.restaurant_menu_categories_list))
                .setErrorView(view.findViewById(R.id.error_ui))
                .setEmptyView(view.findViewById(R.id.empty_ui))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        recyclerView.setHasFixedSize(true);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        recyclerView.setItemAnimator(itemAnimator);

        // Two columns by default; the adapter's span lookup decides how many columns each item
        // spans.
        GridLayoutManager gridLayout = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayout);

        adapter = new MenuCategoryAdapter(getActivity(), this, getPresenter());
        gridLayout.setSpanSizeLookup(adapter.getSpanSizeLookup());
        recyclerView.setAdapter(adapter);

        // MenuItemMeasureFragment hides the cart count while it is visible, so it is shown again
        // when this screen's view is created.
        getPresenter().showCartCount(View.VISIBLE);
    }
}
