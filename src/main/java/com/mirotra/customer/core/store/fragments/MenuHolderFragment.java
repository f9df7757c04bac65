/*
 * Hosts a store's menu screen and swaps child screens (category root, items and categories, search
 * results, modifiers, item detail) in and out of its fragment holder, while the toolbar shows the
 * title, a search field and a cart badge. onCreate reads the store, category and vd ids from the
 * arguments and builds a store-scoped component that injects the presenter and order model, so
 * every later step can use them. Store loads go through the presenter; the result picks the first
 * child screen, and a failure switches the state layout to an error view with a retry button.
 * Tenant loads fill tenantTitle, which setToolbarTitle and setTitle2 use in region mode.
 * onMenuRefresh sets pendingReload while the fragment is not resumed, and onResume runs the
 * deferred reload.
 */
package com.mirotra.customer.core.store.fragments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import api.ApiHelper;

import callbacks.Callback2;
import options.ItemOptions;

import ai.CartState;
import ai.ModifierPriceInfo;

import chat.FeatureFlags;

import com.google.gson.Gson;
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.common.analytics.carrot.CarrotAnalytics;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.fragments.EditTimeFragment;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.SharedPrefsHelper;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.storage.Preferences;
import com.mirotra.customer.core.common.utils.HandlerUtils;
import com.mirotra.customer.core.common.utils.StringUtils;
import com.mirotra.customer.core.order.model.OrderModel;
import com.mirotra.customer.core.order.network.dtos.OrderDto;
import com.mirotra.customer.core.store.injection.component.StoreComponentImpl;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.misc.MenuItemOptions;
import com.mirotra.customer.core.store.network.dtos.MenuCategoryDto;
import com.mirotra.customer.core.store.network.dtos.MenuItemDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import modules.AppModule;

import providers.PresenterProvider;

import delivery.DeliverySettings;
import settings.StoreContext;

import views.StoreMenuView;

import java.math.BigDecimal;

import javax.inject.Inject;

/**
 * Acts as the presenter's view, as the provider of that presenter, and as the listener that
 * receives the item chosen on the modifiers screen.
 */
public class MenuHolderFragment extends NavigationFragment implements PresenterProvider<StoreMenuPresenter>, StoreMenuView, ModifiersFragment.ItemSelectionListener {

    private static final String TAG = "MenuHolderFragment";

    /**
     * Assigned in onViewReady; both error handlers write the message built by ApiHelper into it.
     */
    TextView errorLabel;

    /**
     * Null until initFromArguments injects it in onCreate; initForStore can replace it with a new
     * instance on resume.
     */
    @Inject
    StoreMenuPresenter presenter;

    @Inject
    OrderModel orderManager;

    /**
     * Looked up, or inflated on demand, in updateCartButton, so it stays null until that method
     * first runs.
     */
    private View cartButton;
    /**
     * Built in onViewCreated; loadMenu and the error path need it, so they cannot run before the
     * view exists.
     */
    private ViewStateSwitcher stateLayout;
    private String storeId;
    private boolean fromScanner;//flag indicating that the fragment was opened from the scanner activity
    /**
     * Null or "open_menu" means the root category list; any other value is shown as that
     * category's items.
     */
    private String categoryId;
    private String vdId;
    /**
     * Found or inflated in updateCartButton; setSearchVisibility and isSoftKeyboardEnabled
     * dereference it, so updateCartButton has to run before them.
     */
    private SearchView searchView;
    /**
     * Set by onMenuRefresh when a refresh arrives while the fragment is not resumed; onResume
     * clears it and reloads once.
     */
    private boolean pendingReload;
    /**
     * Passed as the token to HandlerUtils.postDelayedWithToken for every delayed search run.
     */
    private final Object lock = new Object();
    /**
     * True from the moment the search field gains focus until it closes; refreshMenuFragment uses
     * it to choose the search results screen.
     */
    private boolean searchActive = false;
    private Toolbar toolbar;
    /**
     * Depth counter for the root category list: onCategorySelected raises it and the back path
     * lowers it, and a value of 1 or more makes showMenuRootOrCategory show a back arrow.
     */
    private int childFragmentCount = 0;
    /**
     * May carry a " → region" suffix; the title setters strip that suffix and add the current
     * region again.
     */
    String tenantTitle = "";
    private boolean searchExpanded = false;

    /**
     * Acts only when focus is gained (b true); losing focus does nothing here, because
     * onSearchClosed undoes the changes. margins is the search view's own layout params object
     * captured in updateCartButton, so changing it and calling setLayoutParams applies the new
     * margins. The region subtitle and its tap listener are cleared so the toolbar cannot open the
     * region picker during a search, and the results screen is added on top.
     */
    private void onSearchFocusChanged(ViewGroup.MarginLayoutParams margins, View view, boolean b) {
        if (b) {
            searchView.setIconifiedByDefault(false);
            searchActive = true;
            if (AppSettings.isBottomNavigationType()) {
                margins.setMarginStart(0);
                // Margin values are in pixels, as setMarginEnd expects.
                margins.setMarginEnd(120);
                searchView.setBackgroundResource(R.drawable.searchview_background);
                searchView.setLayoutParams(margins);
                searchView.setIconified(false);
                searchView.requestFocus();
            }
            toolbar.setSubtitle("");
            toolbar.setOnClickListener(null);
            addFragmentAnimated(MenuItemsFragment.newInstance(), "MenuItemsFragment");
            getParentActivity().hideComposeView();
        }
    }

    /**
     * Runs after the search closes: it rebuilds the child screen for the fresh store data and then
     * refreshes the cart state.
     */
    private void onStoreLoaded(StoreFullDto fullDto) {
        applyStore(fullDto);
        presenter.updateCartStatus();
    }

    /**
     * The view check drops results that arrive after the view is gone. Unlike showStoreError, this
     * handler leaves the state layout as it is and only updates the label.
     */
    private void showError(Throwable throwable) {
        if (getView() == null) {
            return;
        }
        Logger.logException(throwable);
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(throwable, this).getMessage());
    }

    /**
     * Restores the collapsed search: both margins go back to marginStart, the value captured when
     * the listeners were wired, then the store is reloaded so the normal menu replaces the
     * results. Returning false lets SearchView go on with its default close handling.
     */
    private boolean onSearchClosed(ViewGroup.MarginLayoutParams margins, int marginStart) {
        searchView.setIconifiedByDefault(true);
        searchActive = false;
        if (AppSettings.isBottomNavigationType()) {
            margins.setMarginStart(marginStart);
            margins.setMarginEnd(marginStart);
            searchView.setLayoutParams(margins);
            searchView.setBackground(null);
        }
        // The child fragment manager is touched only when there are child fragments and the host
        // is a task-root BaseNavDrawerActivity.
        FragmentManager manager2 = getChildFragmentManager();
        if (manager2.r0() > 0
                && getActivity() instanceof BaseNavDrawerActivity
                && getActivity().isTaskRoot()) {
            manager2.h1(null, 1);
            manager2.g0();
        }
        if (getActivity() instanceof BaseNavDrawerActivity
                && getActivity().isTaskRoot()) {
            ((BaseNavDrawerActivity) getActivity()).updateNavigationIndicator();
        }
        // onStoreLoaded and showError are the handlers; addDisposable ties the subscription to
        // this fragment.
        addDisposable(presenter.loadStore(false).v(this::onStoreLoaded, this::showError));
        getParentActivity().showComposeView();
        return false;
    }

    /**
     * Only registers the presenter's listener; any navigation to the cart happens beyond this
     * method.
     */
    private void onCartClick(View view) {
        presenter.registerListener();
    }


    /**
     * The literal "qr_saved_in_preferences" is swapped for the id saved under "qr_store_id", or ""
     * if none was saved. For example, newInstance("qr_saved_in_preferences") with "s7" stored
     * yields store_id "s7". The layout id travels in the arguments under "layoutIdArg".
     */
    public static MenuHolderFragment newInstance(String storeId) {
        if (!StringUtils.isEmpty(storeId) && storeId.equals("qr_saved_in_preferences")) {
            //open store that was scanned by QR
            SharedPreferences preferences = SharedPrefsHelper.getPrefs();
            storeId = preferences.getString("qr_store_id", "");
        }

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.base_f_fragments_holder);
        args.putString("store_id", storeId);

        MenuHolderFragment fragment = new MenuHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves out "from_scanner_activity", so Bundle.getBoolean gives fromScanner false in
     * initFromArguments.
     */
    public static MenuHolderFragment newInstanceForCategory(String storeId, String categoryId, String vdId) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.base_f_fragments_holder);
        args.putString("store_id", storeId);
        args.putString("category_id", categoryId);
        args.putString("vd_id", vdId);

        MenuHolderFragment fragment = new MenuHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same arguments as newInstanceForCategory, plus the scanner flag; a true flag stops
     * handleStoreUpdate from redirecting to the store screen.
     */
    public static MenuHolderFragment newInstanceFromScanner(String storeId, String categoryId, String vdId, boolean fromScanner) {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.base_f_fragments_holder);
        args.putString("store_id", storeId);
        args.putString("category_id", categoryId);
        args.putString("vd_id", vdId);
        args.putBoolean("from_scanner_activity", fromScanner);

        MenuHolderFragment fragment = new MenuHolderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Strips the region suffix (" → region") from a title.
     * If no suffix is present, returns the title unchanged.
     */
    private String stripRegionSuffix(String fullTitle) {
        // Cuts at the last separator, and only when it does not start the string. For example,
        // "Cafe → North" becomes "Cafe", while "→ North" with its leading space is returned whole.
        if (fullTitle == null) return "";
        String SEPARATOR = " \u2192 ";
        int idx = fullTitle.lastIndexOf(SEPARATOR);
        if (idx > 0) {
            return fullTitle.substring(0, idx);
        }
        return fullTitle;
    }

    /**
     * Runs from onCreate, before any view exists. It copies the arguments into fields, saves the
     * store id in bottom-navigation mode, and then builds the component. An empty storeId reaches
     * AppModule as null rather than "".
     */
    private void initFromArguments(AppComponent appComponent) {
        Bundle args = getArguments();
        String arg_storeId = null;
        if (args != null) {
            storeId = args.getString("store_id");
            categoryId = args.getString("category_id");
            vdId = args.getString("vd_id");
            fromScanner = args.getBoolean("from_scanner_activity");
            if (AppSettings.isBottomNavigationType()) {
                Preferences prefs = new Preferences(requireContext());
                prefs.saveStoreId(storeId);
            }
        }
        if (!TextUtils.isEmpty(storeId))
            arg_storeId = storeId;

        StoreComponentImpl.builder()
                .appComponent(appComponent)
                .appModule(new AppModule(this, arg_storeId))
                .build()
                .inject(this);

        // For the root menu the tenant is loaded first; onTenantLoaded may then leave this screen
        // by opening the store directly.
        if (categoryId == null || categoryId.equals("open_menu")) {
            addDisposable(
                    Application.getComponent()
                            .getNotificationService()
                            .loadTenant(true)
                            .v(this::onTenantLoaded, MenuHolderFragment::logTenantFailure)
            );
        } else {
            // A concrete category is shown at once. In bottom-navigation region mode the tenant
            // name is loaded alongside it, and only to fill tenantTitle.
            Fragment fragment = MenuItemsAndCategoriesFragment.newInstanceForCategory(categoryId, null);
            if (AppSettings.isBottomNavigationType()) {
                if (Application.getComponent().getNotificationService().isRegionMode()) {
                    addDisposable(
                            Application.getComponent()
                                    .getNotificationService()
                                    .loadTenant(true)
                                    .v(this::setTenantName, MenuHolderFragment::logTenantError)
                    );
                }
            }
            replaceFragmentWithTagAnimated(fragment, "MenuItemsAndCategoriesFragment", true);
        }
    }

    /**
     * Called from onResume with the current order's store id instead of the argument. A missing
     * category becomes "open_menu", so categoryId is null here only when there are no arguments.
     * Rebuilding the component replaces the injected presenter and order model.
     */
    private void initForStore(AppComponent appComponent, String storeId) {

        String arg_storeId = null;
        Bundle args = getArguments();
        if (args != null) {
            this.storeId = storeId;
            this.categoryId = args.getString("category_id") == null
                    ? "open_menu"
                    : args.getString("category_id");
            this.vdId = args.getString("vd_id");
            if (AppSettings.isBottomNavigationType()) {
                Preferences prefs = new Preferences(requireContext());
                prefs.saveStoreId(this.storeId);
            }
        }

        if (!TextUtils.isEmpty(this.storeId))
            arg_storeId = this.storeId;

        StoreComponentImpl.builder()
                .appComponent(appComponent)
                .appModule(new AppModule(this, arg_storeId))
                .build()
                .inject(this);

        // When categoryId is set, only the region-suffixed tenant title is refreshed, and only in
        // bottom-navigation region mode.
        if (categoryId != null) {
            Fragment fragment = MenuItemsAndCategoriesFragment.newInstanceForCategory(categoryId, null);
            if (AppSettings.isBottomNavigationType()) {
                if (Application.getComponent().getNotificationService().isRegionMode()) {
                    addDisposable(
                            Application.getComponent()
                                    .getNotificationService()
                                    .loadTenant(true)
                                    .v(this::setTenantNameWithRegion, this::onTenantError)
                    );
                }
            }
        } else {
            // Reached only with no arguments; updateTenantInfo sets the title and may open the
            // store directly.
            addDisposable(
                    Application.getComponent()
                            .getNotificationService()
                            .loadTenant(true)
                            .v(this::updateTenantInfo, MenuHolderFragment::logTenantErrorQuiet)
            );
        }

    }

    /**
     * Shows the loading state before the request, so the switcher goes from loading to content in
     * applyStore or to error in showStoreError.
     */
    private void loadMenu() {
        stateLayout.showLoading();
        addDisposable(
                presenter.loadStore(false)
                        .v(this::handleStoreUpdate, this::showStoreError)
        );
    }

    /**
     * isAdded guards against store results that arrive after the fragment is detached. The root
     * list is tagged AppSection.MENU.tag because handleBack looks it up by that tag. The holder is
     * cleared before the new root list goes in.
     */
    private void showMenuRootOrCategory() {
        if (isAdded() && (TextUtils.isEmpty(categoryId) || categoryId.equals("open_menu"))) {
            if (AppSettings.isBottomNavigationType()) {
                if (childFragmentCount >= 1) {
                    getParentActivity().showBackArrow();
                } else {
                    getParentActivity().updateActionBarState();
                }
            }
            Fragment fragment = MenuCategoriesFragment.newInstance();
            FragmentManager manager = getChildFragmentManager();
            clearFragmentHolder();
            manager.p()
                    .t(R.id.fragmentHolder, fragment, AppSection.MENU.tag)
                    .l();

        } else if (isAdded()) {
            Fragment fragment = MenuItemsAndCategoriesFragment.newInstanceForCategory(categoryId, null);
            replaceFragmentWithTagAnimated(fragment, "MenuItemsAndCategoriesFragment", true);
        }
    }

    /**
     * Used when the store has no categories and no category id was given, so all items are listed
     * without a category filter.
     */
    private void showAllItems() {
        Fragment fragment = MenuItemsAndCategoriesFragment.newInstance();
        clearFragmentHolder();
        replaceFragmentWithTag(fragment, "MenuItemsAndCategoriesFragment");
        getParentActivity().updateNavigationIndicator();
    }

    /**
     * Picks the first child screen. For example, no categories and categoryId "" gives
     * showAllItems; no categories and "42" gives category 42's items; categories present and
     * "open_menu" gives the root list.
     */
    private void applyStore(StoreFullDto fullDto) {
        stateLayout.showContent();
        final boolean noCategories = fullDto.hasNoCategories();
        if (noCategories) {
            if (StringUtils.isEmpty(categoryId)) {
                showAllItems();
            } else {
                Fragment fragment = MenuItemsAndCategoriesFragment.newInstanceForCategory(categoryId, null);
                replaceFragmentWithTagAnimated(fragment, "MenuItemsAndCategoriesFragment", true);
            }
        } else {
            showMenuRootOrCategory();
        }
    }

    /**
     * Returns true when the back step was handled inside the root category list. With
     * soft_keyboard_flag true (a back press), the call returns false at the top level, when the
     * parent category is null. Otherwise it moves up a level: with childFragmentCount 1 the count
     * drops to 0, the action bar is reset and the presenter moves to the parent. With false (going
     * deeper from onCategorySelected), the count rises. In both cases the visible list reloads.
     */
    private boolean handleBack(boolean soft_keyboard_flag) {
        if (soft_keyboard_flag && getPresenter().getParentCategoryId() == null) {
            getParentActivity().updateActionBarState();
            return false;
        }

        MenuCategoriesFragment restFragment = (MenuCategoriesFragment)
                findFragmentByTag(AppSection.MENU.tag);
        if (restFragment != null && restFragment.isVisible()) {
            if (soft_keyboard_flag) {
                childFragmentCount--;
                if (childFragmentCount <= 0) {
                    getParentActivity().updateActionBarState();
                }
                getPresenter().updateParentCategory();
            } else {
                childFragmentCount++;
            }
            restFragment.loadMenu(false);
            return true;
        }
        return false;
    }

    /**
     * Wired to the try-again button in onViewReady; runs the same load as the first display.
     */
    private void onRetryClick(View view) {
        reload();
    }

    /**
     * Reachable only when the analytics integration reports enabled, since the button is otherwise
     * made invisible and gets no listener.
     */
    private void onFloatButtonClick(View view) {
        FeatureFlags.openChat(requireContext());
    }

    /**
     * Tap handler that setTitle2 installs when the region is not locked.
     */
    private void onRegionTitleClick(View view) {
        NavigationHelper.openSection(requireActivity(), AppSection.REGIONS);
    }

    /**
     * Tap handler that setToolbarTitle installs; it opens the same regions section as
     * onRegionTitleClick.
     */
    private void onRegionPickerClick(View view) {
        NavigationHelper.openSection(requireActivity(), AppSection.REGIONS);
    }

    /**
     * Adapts a Callback2 to a click listener; the clicked view is ignored.
     */
    private static void invokeOnClick(Callback2 onClick, View v) {
        onClick.call();
    }

    /**
     * Stores the plain tenant name with no region suffix; a null response or tenant gives "".
     */
    private void setTenantName(TenantFullDto response) {
        if (response != null && response.getTenant() != null) {
            tenantTitle = response.getTenant().name;
        } else {
            tenantTitle = "";
        }
    }

    /**
     * Failure handler for the category path; tenantTitle keeps whatever it held before.
     */
    private static void logTenantError(Throwable error) {
        Logger.debug(TAG, "get tenant model failed");
        Logger.logException(error);
    }

    /**
     * Since && binds tighter than ||, the store opens when storeId is set and categoryId is null,
     * or when categoryId is set and is not "open_menu". This handler is only used when categoryId
     * is null or "open_menu", so in practice it opens the store only when categoryId is null. For
     * example, storeId "s7" with categoryId null opens s7, while "open_menu" does not.
     */
    private void onTenantLoaded(TenantFullDto response) {
        if (response != null) {
            if (response.getTenant() != null)
                tenantTitle = response.getTenant().name;
            else tenantTitle = "";
            if (response.opensStoreDirectly()) {
                if (storeId != null && categoryId == null
                        || (categoryId != null && !categoryId.equals("open_menu"))) {
                    openStore(storeId, "");
                }
            }
        } else {
            Logger.error(TAG, "Response is null");
        }
    }

    /**
     * Failure handler for the root-menu tenant load in initFromArguments; it only logs.
     */
    private static void logTenantFailure(Throwable error) {
        Logger.debug(TAG, "get tenant model failed");
        Logger.logException(error);
    }

    /**
     * Stores the tenant name with the selected region appended (" → region"), if any.
     */
    private void setTenantNameWithRegion(TenantFullDto response) {
        // An empty or null region leaves the plain name. For example, "Cafe" with region "North"
        // becomes "Cafe → North".
        String region = Application.getComponent().getNotificationService().getRegionName();
        boolean hasRegion = region != null && !region.isEmpty();
        if (response != null && response.getTenant() != null) {
            tenantTitle = response.getTenant().name;
            if (hasRegion) {
                tenantTitle = tenantTitle + " \u2192 " + region;
            }
        } else {
            tenantTitle = "";
        }
    }

    /**
     * Clears the title so region-mode setters show an empty name rather than a stale one.
     */
    private void onTenantError(Throwable error) {
        tenantTitle = "";
        Logger.logException(error);
    }

    /**
     * Stores the tenant name with the region suffix and opens the store when the tenant requires it.
     */
    private void updateTenantInfo(TenantFullDto response) {
        // Tracing the condition with && before ||: the store opens when storeId is set, categoryId
        // is null and the notification service holds a different store id, or when categoryId is a
        // real category. For example, storeId "s7" against a service store id of "s3" opens s7,
        // and an equal id does not.
        if (response != null) {
            String region = Application.getComponent().getNotificationService().getRegionName();
            boolean hasRegion = region != null && !region.isEmpty();
            if (response.getTenant() != null) {
                tenantTitle = response.getTenant().name;
                if (hasRegion) {
                    tenantTitle = tenantTitle + " \u2192 " + region;
                }
            } else {
                tenantTitle = "";
            }
            if (response.opensStoreDirectly()) {
                if (storeId != null && categoryId == null
                        && !Application.getComponent().getNotificationService().getStoreId().equals(storeId)
                        || (categoryId != null && !categoryId.equals("open_menu"))) {
                    openStore(storeId, "");
                }
            }
        } else {
            tenantTitle = "";
        }
    }

    /**
     * Failure handler for the tenant load in initForStore; it only logs.
     */
    private static void logTenantErrorQuiet(Throwable error) {
        Logger.debug(TAG, "get tenant model failed");
        Logger.logException(error);
    }

    /**
     * applyStore runs first, so the menu is drawn even when a redirect follows. The redirect is
     * skipped when the fragment is detached, has no activity, or was opened from the scanner.
     */
    private void handleStoreUpdate(StoreFullDto fullDto) {
        applyStore(fullDto);
        if (fullDto.needsStoreRedirect()) {
            FragmentActivity context = getActivity();
            if (isAdded() && context != null && !fromScanner) {
                NavigationHelper.openStore(requireActivity(), storeId, null, vdId);
            }
        }
    }

    /**
     * Unlike showError, this also switches the state layout to its error view, which exposes the
     * retry button.
     */
    private void showStoreError(Throwable error) {
        if (getView() == null) {
            return;
        }
        Logger.logException(error);
        stateLayout.showError();
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(error, this).getMessage());
    }


    /**
     * A category with subcategories stays in the root list: handleBack(false) raises the depth and
     * reloads the list. A leaf category clears the region subtitle and pushes its items screen
     * onto the back stack.
     */
    @Override
    public void onCategorySelected(MenuCategoryDto category) {
        if (!StringUtils.isEmptyCollection(category.menuCategories)) {
            handleBack(false);
            getParentActivity().showBackArrow();
        } else {
            toolbar.setSubtitle("");
            toolbar.setOnClickListener(null);
            Fragment fragment = MenuItemsAndCategoriesFragment.newInstanceForCategory(category.id, category.parentId);
            replaceFragmentWithTagAndStack(fragment, "MenuItemsAndCategoriesFragment");
        }
    }

    /**
     * Public entry point that runs the same loading path as retry and as a resumed pending
     * refresh.
     */
    public void reload() {
        loadMenu();
    }

    /**
     * Requires updateCartButton to have run, since searchView is assigned there.
     */
    @Override
    public void setSearchVisibility(int searchVisibility) {
        searchView.setVisibility(searchVisibility);
    }

    /**
     * After the pop, a root category list that comes back to the top reloads so its content is
     * current.
     */
    @Override
    public void onBackToMenu() {
        popBackStack();
        Fragment currFrag = getCurrentFragment();
        if (currFrag instanceof MenuCategoriesFragment)
            ((MenuCategoriesFragment) currFrag).loadMenu(false);
    }

    /**
     * Opens the measure screen as an added child, built from the item and currency.
     */
    @Override
    public void onAddItem(MenuItemVo item, AvailableCurrency currency) {
        Fragment fragment = MenuItemMeasureFragment.newInstance(item, null, currency);
        addFragment(fragment);
    }

    /**
     * In bottom-navigation region mode the passed title and callback are ignored. The suffix is
     * stripped from tenantTitle and the current region is added again, so a region changed since
     * the tenant loaded still shows correctly. For example, "Cafe → North" with region "South"
     * displays "Cafe → South". When the region is locked, the subtitle and listener are left as
     * they were. Outside region mode the tap runs onClick.
     */
    @Override
    public void setToolbarTitle(String title, Callback2 onClick) {
        if (AppSettings.isBottomNavigationType()
                && Application.getComponent().getNotificationService().isRegionMode()) {
            if (tenantTitle != null) {
                String pureTitle = stripRegionSuffix(tenantTitle);
                String region = Application.getComponent().getNotificationService().getRegionName();
                boolean hasRegion = region != null && !region.isEmpty();
                String displayTitle = hasRegion
                        ? pureTitle + " \u2192 " + region
                        : pureTitle;
                toolbar.setTitle(displayTitle);
                // Subtitle and tap listener only when the region can be changed
                if (!Application.getComponent().getNotificationService().isRegionLocked()) {
                    toolbar.setSubtitle(R.string.region_change_title);
                    toolbar.setOnClickListener(v -> {onRegionPickerClick(v);});
                }
            }
        } else {
            toolbar.setTitle(title);
            toolbar.setSubtitle(R.string.about_us);
            toolbar.setOnClickListener(v -> invokeOnClick(onClick, v));
        }
    }

    /**
     * Uses the same measure screen as onAddItem, built from the item and currency only.
     */
    @Override
    public void onAddWeightedItem(MenuItemVo item, BigDecimal weight, AvailableCurrency currency) {
        Fragment fragment = MenuItemMeasureFragment.newInstance(item, null, currency);
        addFragment(fragment);
    }

    /**
     * The item crosses to the modifiers screen as JSON from the shared Gson, and the screen is
     * pushed so back returns here.
     */
    @Override
    public void openModifiers(MenuItemDto itemDto, BigDecimal quantity, AvailableCurrency currency) {
        String args = JsonUtils.getGson().toJson(itemDto);

        Fragment fragment = ModifiersFragment.createForItem(args, currency, quantity);
        replaceFragmentWithTagAndStack(fragment, "ModifiersFragment");
    }

    /**
     * Added to the child fragment manager under the tag "ModifierItemFragment".
     */
    @Override
    public void openModifierItem(MenuItemOptions menuItemOptions, ItemOptions itemOptions, StoreFullDto storeDto, boolean markedAsOutOfStock) {
        Fragment fragment = ModifierItemFragment.newInstance(menuItemOptions, itemOptions, storeDto, markedAsOutOfStock);
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.p()
                .e(fragment, "ModifierItemFragment")
                .i();
    }

    /**
     * The weight text is built only for weightable items, from the quantity and unit of measure;
     * other items pass null.
     */
    @Override
    public void onItemSelected(MenuItemVo menuItem, BigDecimal quantity, ModifierPriceInfo priceInfo, String itemName, String itemKitchenName) {
        String weightInfo = null;
        if (menuItem.weightable) {
            weightInfo = DateFormatter.formatWeight(requireContext(), quantity, menuItem.uom);
        }

        presenter.addItemWithModifiers(menuItem, quantity, priceInfo, weightInfo);
    }

    /**
     * Pushes the new cart state to whichever screen is current. An items-and-categories screen is
     * updated in place. During a search the results screen is found by its tag and updated.
     * Otherwise the current screen's saved state is handed to the items-and-categories screen
     * behind it through its arguments and onViewStateRestored. The back arrow is shown in every
     * case.
     */
    @Override
    public void refreshMenuFragment() {
        FragmentManager manager = getChildFragmentManager();
        Fragment frg = getCurrentFragment();
        if (frg instanceof MenuItemsAndCategoriesFragment) {
            ((MenuItemsAndCategoriesFragment) frg).updateCartButton(presenter.getCartStatus());
        } else if (searchActive) {
            frg = manager.k0("MenuItemsFragment");
            if (frg != null) {
                manager.h1("MenuItemsFragment", 0);
                ((MenuItemsFragment) frg).updateCart(presenter.getCartStatus());
            }
        } else {
            MenuItemsAndCategoriesFragment backFragment = (MenuItemsAndCategoriesFragment)
                    manager.k0("MenuItemsAndCategoriesFragment");
            if (backFragment != null && frg != null) {
                Bundle bundle = new Bundle();
                frg.onSaveInstanceState(bundle);
                backFragment.setArguments(bundle);
                manager.f1();
                backFragment.updateCartButton(presenter.getCartStatus());
                backFragment.onViewStateRestored(bundle);
            }
        }
        getParentActivity().showBackArrow();
    }

    /**
     * The screen name reported to the base class is the log tag.
     */
    @Override
    protected String getScreenName() {
        return TAG;
    }


    @Override
    public void openLink(String url) {
        NavigationHelper.openUrl(requireActivity(), url);
    }

    /**
     * A refresh that arrives while paused is deferred through pendingReload, so loadMenu never
     * shows the loading state on a screen that is not resumed.
     */
    @Override
    public void onMenuRefresh() {
        if (isResumed()) {
            loadMenu();
        } else {
            pendingReload = true;
        }
    }

    /**
     * Leaves this screen for the store screen, passing false as the last flag.
     */
    @Override
    public void openStore(String storeId, String categoryId) {
        NavigationHelper.openStore(requireActivity(), storeId, categoryId, false);
    }

    /**
     * Opens the cart keyed by "store_id", carrying vdId along.
     */
    @Override
    public void bindStore(String storeId) {
        NavigationHelper.openCart(requireActivity(), "store_id", storeId, false, vdId, false);
    }

    /**
     * Passes the store id and name as extras to the store info activity.
     */
    @Override
    public void showStoreInfo(String storeId, String storeName) {
        startActivity(new android.content.Intent(requireActivity(), com.mirotra.customer.core.store.activities.StoreInfoActivity.class).putExtra("extra_store_id", storeId).putExtra("extra_store_name", storeName));
    }

    /**
     * Same JSON hand-off as openModifiers; the item screen is added under the tag that
     * onItemQuantityChanged looks up.
     */
    @Override
    public void openMenuItem(MenuItemDto menuItemDto, StoreFullDto storeDto) {
        Gson gson = JsonUtils.getGson();
        String args = gson.toJson(menuItemDto);
        Fragment menuItemFragment = MenuItemFragment.newInstance(args, storeDto, null, null);
        FragmentManager childFragmentManager = getChildFragmentManager();
        childFragmentManager.p()
                .e(menuItemFragment, "MenuItemFragment")
                .i();
    }

    /**
     * The date string is parsed by DeliverySettings, and the picker slides into the dialog
     * container rather than the fragment holder.
     */
    @Override
    public void showFutureMenuDate(String futureDate) {
        Fragment futureDateFragment = EditTimeFragment.newInstance(DeliverySettings.getInstance().parseDate(futureDate), getString(R.string.future_menu_date_label));
        addChildFragment(futureDateFragment,
                R.id.dialogContainer,
                R.anim.slide_from_bottom,
                R.anim.slide_to_bottom);
    }


    /**
     * Acts as the back handler. When searchView.L() is false, the search is collapsed, its query
     * cleared without submitting, and true returned. Otherwise handleBack(true) decides.
     */
    @Override
    public boolean isSoftKeyboardEnabled() {
        if (!searchView.L()) {
            searchView.setIconifiedByDefault(true);
            searchView.setQuery("", false);
            searchView.setIconified(true);
            return true;
        }
        boolean result = handleBack(true);
        return result;
    }

    /**
     * Same region logic as setToolbarTitle, but outside region mode the subtitle and tap listener
     * are cleared instead of pointing to the about screen.
     */
    @Override
    public void setTitle2(String title) {
        if (AppSettings.isBottomNavigationType()
                && Application.getComponent()
                .getNotificationService()
                .isRegionMode()) {
            if (tenantTitle != null) {
                String pureTitle = stripRegionSuffix(tenantTitle);
                String region = Application.getComponent().getNotificationService().getRegionName();
                boolean hasRegion = region != null && !region.isEmpty();
                String displayTitle = hasRegion
                        ? pureTitle + " \u2192 " + region
                        : pureTitle;
                toolbar.setTitle(displayTitle);
                if (!Application.getComponent().getNotificationService().isRegionLocked()) {
                    toolbar.setSubtitle(R.string.region_change_title);
                    toolbar.setOnClickListener(v -> {onRegionTitleClick(v);});
                }
            }
        } else {
            toolbar.setTitle(title);
            toolbar.setSubtitle("");
            toolbar.setOnClickListener(null);
        }
    }

    /**
     * Injection happens here, so presenter and orderManager exist before onViewCreated and
     * onResume use them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initFromArguments(Application.getComponent());
    }

    /**
     * In region mode, each resume with a current order re-initialises for that order's store and
     * reloads. A pending refresh then triggers loadMenu again, after the cart status update.
     */
    @Override
    public void onResume() {
        super.onResume();
        OrderDto order = orderManager.getCurrentOrder();
        if (order != null && Application.getComponent().getNotificationService().isRegionMode()) {
            initForStore(Application.getComponent(), order.store.id);
            loadMenu();

        }

        if (getChildFragmentManager().x0() != null) {
            Logger.debug("child fragments " + getChildFragmentManager().x0().size());
        }


        presenter.updateCartStatus();
        if (pendingReload) {
            pendingReload = false;
            loadMenu();
        }
    }

    /**
     * The presenter's state is stored as JSON under "menu_state"; onViewCreated reads it back.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        StoreContext ctx = presenter.getSavedState();
        String stateJson = JsonUtils.getGson().toJson(ctx);
        outState.putString("menu_state", stateJson);
    }

    /**
     * The presenter state is restored before loadMenu, so the first load after recreation uses it.
     * A missing or unparsable entry leaves the presenter's current state.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (savedInstanceState != null) {
            String stateJson = savedInstanceState.getString("menu_state");
            Gson gson = JsonUtils.getGson();
            StoreContext ctx = gson.fromJson(stateJson, StoreContext.class);
            if (ctx != null) {
                presenter.restoreState(ctx);
            }
        }

        stateLayout = new ViewStateSwitcher.Builder()
                .setLoadingView(view.findViewById(R.id.holder_loadingUi))
                .setContentView(view.findViewById(R.id.fragmentHolder))
                .setErrorView(view.findViewById(R.id.holder_errorUi))
                .setLoadingView(view.findViewById(R.id.order_checkoutLoadingUi))
                .setInAnimation(R.anim.new_fade_in)
                .setOutAnimation(R.anim.new_fade_out)
                .build();

        getParentActivity().setupToolbar(toolbar);
        requireActivity().setTitle(" ");

        loadMenu();

        presenter.updateCartStatus();

        // INVISIBLE keeps the button's space in the layout, whereas GONE would not.
        if (CarrotAnalytics.INSTANCE.isEnabled()) {
            view.findViewById(R.id.cq_sdk_float_button).setVisibility(View.VISIBLE);
            view.findViewById(R.id.cq_sdk_float_button).setOnClickListener(this::onFloatButtonClick);
        } else {
            view.findViewById(R.id.cq_sdk_float_button).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The toolbar and error label are fetched here, and the retry click is wired to reload.
     */
    @Override
    protected void onViewReady(View view) {
        toolbar = (Toolbar) findView2(R.id.app_toolbar);
        errorLabel = (TextView) findView2(R.id.error_label);
        setOnClickListenerById(R.id.try_again_button, this::onRetryClick);
    }

    /**
     * Forwards the quantity only while an item screen with that tag is visible; otherwise the
     * change is dropped.
     */
    @Override
    public void onItemQuantityChanged(Integer quantity) {
        Fragment fragment = findFragmentByTag("MenuItemFragment");
        if (fragment instanceof MenuItemFragment && fragment.isVisible()) {
            ((MenuItemFragment) fragment).updateQuantity(quantity);
        }
    }


    @Override
    public StoreMenuPresenter getPresenter() {
        return presenter;
    }

    /**
     * Guards against a call after detach, when no context is left for inflating. Views are looked
     * up on every call, and the search and cart views are inflated only if either is missing.
     * Because the toolbar area is cleared first, the search view always comes before the cart
     * button.
     */
    @Override
    public void updateCartButton(CartState status) {
        if (getContext() == null) {
            Logger.error(TAG, "Context is null for order button drawing");
            return;
        }

        LinearLayout rightButtons = toolbar.findViewById(R.id.toolbarArea);
        cartButton = toolbar.findViewById(R.id.toolbar_cartButton);
        searchView = toolbar.findViewById(R.id.searchView);
        if (cartButton == null || searchView == null) {
            rightButtons.removeAllViews();
            Toolbar.LayoutParams customButtonLayoutParams = (Toolbar.LayoutParams) rightButtons.getLayoutParams();
            customButtonLayoutParams.gravity = Gravity.END | Gravity.TOP;
            rightButtons.setLayoutParams(customButtonLayoutParams);
            LayoutInflater.from(requireContext()).inflate(R.layout.store_v_search_button, rightButtons, true);
            searchView = toolbar.findViewById(R.id.searchView);
            LayoutInflater.from(requireContext()).inflate(R.layout.store_v_cart_button, rightButtons, true);
            cartButton = toolbar.findViewById(R.id.toolbar_cartButton);
        }

        int cartButtonVisibility = status.visible ? View.VISIBLE : View.GONE;

        cartButton.setVisibility(cartButtonVisibility);

        // marginStart is read when the listeners are wired, and onSearchClosed later restores both
        // margins to it.
        ViewGroup.MarginLayoutParams searchlayoutParams = (ViewGroup.MarginLayoutParams) searchView.getLayoutParams();
        int marginStart = searchlayoutParams.getMarginStart();

        searchView.setOnQueryTextFocusChangeListener((view, b) -> onSearchFocusChanged(searchlayoutParams, view, b));
        searchView.setOnCloseListener(() -> onSearchClosed(searchlayoutParams, marginStart));
        // Each call replaces the earlier search listeners. b returns false without doing anything.
        // a posts performSearch with a 700 ms delay, using lock as the token. performSearch
        // reaches only a MenuItemsFragment screen.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean b(String query) {
                return false;
            }

            @Override
            public boolean a(final String query) {
                HandlerUtils.postDelayedWithToken(new Runnable() {
                    @Override
                    public void run() {
                        performSearch(query);
                    }
                }, 700, lock);
                return false;
            }

            private void performSearch(String query) {
                Fragment frg = getCurrentFragment();
                if (frg instanceof MenuItemsFragment) {
                    ((MenuItemsFragment) frg).search(query);
                }
            }
        });


        // The badge shows the count only when it is above zero; "" hides it. For example, "" to
        // "3" pops the badge in from zero scale with an OvershootInterpolator, "3" to "4" runs the
        // x3.e_2 animation, and "4" to "" sets alpha to 0.
        if (cartButton.getVisibility() == View.VISIBLE) {
            TextView cartQuantity = (TextView) toolbar.findViewById(R.id.toolbar_cartQuantity);
            String previous = cartQuantity.getText().toString();
            String result = status.count > 0 ? String.valueOf(status.count) : "";

            // If value was changed
            if (!previous.equals(result)) {
                cartQuantity.setText(result);
                if (result.isEmpty()) {
                    cartQuantity.setAlpha(0f);
                } else if (previous.isEmpty()) {
                    cartQuantity.setScaleX(0f);
                    cartQuantity.setScaleY(0f);
                    ViewCompat.e(cartQuantity)
                            .f(1f).g(1f).b(1f)
                            .h(300).setInterpolator(new OvershootInterpolator())
                            .n();
                } else {
                    x3.e_2 anim = new x3.e_2(cartQuantity, x3.b_2.n, 0f);
                    anim.m(-8);
                    anim.t().f(200);
                    anim.p();
                }
            }
        }
        // The listener is set again on every call because the button may have just been inflated.
        cartButton.setOnClickListener(this::onCartClick);

        // Passes the cart state to the current child, since both kinds of menu screen draw their
        // own cart control.
        Fragment frg = getCurrentFragment();
        if (frg instanceof MenuItemsFragment) {
            ((MenuItemsFragment) frg).updateCart(this.presenter.getCartStatus());
        } else if (frg instanceof MenuItemsAndCategoriesFragment) {
            ((MenuItemsAndCategoriesFragment) frg).updateCartButton((this.presenter.getCartStatus()));
        }
    }
}
