/*
 * Hosts the customer app's main screens, swapping fragments in one container and routing callbacks
 * from child fragments to whichever fragment is current. onCreate migrates stored UI state and
 * preferences, refreshes settings and injects MainPresenter, then asks it for the first fragment
 * based on the "extra_show_profile" intent extra. Later, presenter.loadDefault is used to fall
 * back to a default fragment. Presenter getters and onItemSelected delegate to
 * getCurrentFragment() and yield null or do nothing when it is not of the matching type. Back
 * handling weighs the app lock, the soft keyboard and both fragment back stacks to choose between
 * staying, loading the default fragment and the base behaviour.
 */
package com.mirotra.customer.core.main.activities;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.activities.StoreView;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.fragments.StoreListHolderFragment;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.fragments.ChoosingRefrigeratorFragment;
import com.mirotra.customer.core.common.fragments.RegionsListFragment;
import com.mirotra.customer.core.common.fragments.RegionsPickerFragment;
import com.mirotra.customer.core.common.helpers.AppLockHelper;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.analytics.yandex.YandexAnalytics;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.network.errors.PosErrorContainer;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.storage.Preferences;
import com.mirotra.customer.core.common.storage.UiStateStorage;
import com.mirotra.customer.core.common.utils.ApiManager;
import com.mirotra.customer.core.common.viewModels.MainViewModel;
import com.mirotra.customer.core.common.viewModels.ViewModelFactory;
import com.mirotra.customer.core.history.adapters.OrdersAdapter;
import com.mirotra.customer.core.history.fragments.HistoryFragment;
import com.mirotra.customer.core.homescreen.fragments.HomeScreenFragment;
import com.mirotra.customer.core.main.errors.StoreNotFoundException;
import com.mirotra.customer.core.order.presenters.OrderScreenView;
import com.mirotra.customer.core.profile.fragments.ProfileFragment;
import com.mirotra.customer.core.promo.network.dto.PromoLessDto;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.fragments.MenuHolderFragment;
import com.mirotra.customer.core.store.fragments.ModifiersFragment;
import com.mirotra.customer.core.store.injection.presenter.StoreMenuPresenter;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.mirotra.customer.core.store.vo.MenuItemVo;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.math.BigDecimal;

import javax.inject.Inject;

import ai.ModifierPriceInfo;
import listeners.PromoClickListener;
import qg.MainPresenter;
import rf.ComponentProvider;
import th.ActivityPresenterProvider;
import xg.OrderActivityPresenterProvider;
import xh.StoreManager;

public class MainActivity extends BaseNavDrawerActivity implements OrdersAdapter.OnOrderClickListener, PromoClickListener, OrderActivityPresenterProvider,
        StoreView, ActivityPresenterProvider, ComponentProvider, ModifiersFragment.ItemSelectionListener,
        RegionsPickerFragment.PickerCallbacks {

    private static final String TAG = "MainActivity";

    /**
     * Read only by getStoreName; while it stays null the store name is null.
     */
    private StoreFullDto dataFromActivity;

    /**
     * Filled by injectDependencies in onCreate, which must run before presenter.loadFragment is
     * called a few lines later.
     */
    @Inject
    MainPresenter presenter;

    /**
     * Set in onCreate from the component's tenant repository.
     */
    StoreManager storeManager;
    private MainViewModel mainViewModel;

    @Override
    protected String getLogTag() {
        return TAG;
    }

    /**
     * The two holder fragments count as roots: back from them uses the base behaviour, and
     * logoutWithError only reloads the drawer for them. A null fragment is not a root.
     */
    private boolean isRootFragment(Fragment fragment) {
        return (fragment instanceof StoreListHolderFragment || fragment instanceof MenuHolderFragment);
    }

    @Override
    public StoreMenuPresenter getStoreMenuPresenter() {
        // Null unless the current fragment is a MenuHolderFragment.
        StoreMenuPresenter presenter = null;
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof MenuHolderFragment) {
            presenter = ((MenuHolderFragment) fragment).getPresenter();
        }
        return presenter;
    }

    @Override
    public void showStore(StoreFullDto store) {
        NavigationHelper.openStore(this, store);
    }

    @Override
    public StoreListPresenter getPresenter() {
        StoreListPresenter presenter = null;
        if (getCurrentFragment() instanceof ComponentProvider) {
            presenter = ((ComponentProvider) getCurrentFragment()).getPresenter();
        }
        return presenter;
    }

    /**
     * Back is pressed first, so the query, as JSON under "extra_search_filter", goes to the
     * fragment that is current afterwards, with REQUEST_CODE_SEARCH_FILTER and RESULT_OK.
     */
    public void returnSearchFilter(StoreQuery query) {
        onBackPressed();

        Intent intent = new Intent();
        intent.putExtra("extra_search_filter", JsonUtils.getGson().toJson(query));
        getCurrentFragment().onActivityResult(AppConstants.REQUEST_CODE_SEARCH_FILTER, RESULT_OK, intent);
    }

    @Override
    public OrderScreenView getOrderScreenView() {
        OrderScreenView presenter = null;
        if (getCurrentFragment() instanceof OrderActivityPresenterProvider) {
            presenter = ((OrderActivityPresenterProvider) getCurrentFragment()).getOrderScreenView();
        }
        return presenter;
    }

    /**
     * Handed to AppSettings.refreshSettings in onCreate; shows ChoosingRefrigeratorFragment
     * through replaceFragmentKeepingHolder with false.
     */
    void showHomeFragment() {
        replaceFragmentKeepingHolder(ChoosingRefrigeratorFragment.newInstance(), false);
    }

    @Override
    public void onPreCreate() {
        // Uses the theme declared for the whole application.
        setTheme(getApplicationInfo().theme);
    }

    @SuppressLint({"SourceLockedOrientationActivity"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait, which the SuppressLint annotation permits.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        UiStateStorage uiStateStorage = new UiStateStorage(getApplicationContext());
        uiStateStorage.migrate();
        AppSettings.refreshSettings(this::showHomeFragment, this::initializeBottomNavigation);
        // Injection has to come before presenter is used below.
        injectDependencies(Application.getComponent());
        passcodeContainer = findViewById(R.id.pin_container);
        storeManager = Application.getComponent().getTenantRepository();
        // MainViewModel is scoped to this activity and built through ViewModelFactory with the
        // Application instance.
        mainViewModel = new ViewModelProvider(this, new ViewModelFactory((Application) getApplication())).get(MainViewModel.class);
        new Preferences(getApplicationContext()).migrate();

        // The section to show is passed in as an intent extra
        int showMainSectionId = getIntent().getIntExtra("extra_show_profile", -1);
        // -1 marks an absent extra; presenter.loadFragment receives the id either way, and its
        // result is handed showFragment and Logger::logException.
        presenter.loadFragment(showMainSectionId).v(this::showFragment, Logger::logException);

        initUtils();
        // The launching intent is checked for a deep link here; onNewIntent does the same for
        // later intents.
        NavigationHelper.handleDeepLink(this, getIntent());
        YandexAnalytics.INSTANCE.initialize(this);
        requestPushPermission();
    }

    /**
     * Acts only on Android 13 (TIRAMISU) and above. The first-request flag is cleared after the
     * first check whether or not a request was sent, so the prompt is asked for at most once, and
     * never if permission was already granted then. The request code is 1.
     */
    private void requestPushPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            SharedPreferences prefs = getSharedPreferences("push_permission_is_first_request", MODE_PRIVATE);
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS)
                != PackageManager.PERMISSION_GRANTED && prefs.getBoolean("push_permission_is_first_request", true)) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 1);
                Logger.info(TAG, "Request push permission");
            }
            prefs.edit().putBoolean("push_permission_is_first_request", false).apply();
        }
    }

    /**
     * Used as the function passed in getStoreLocation. A null or empty alias throws
     * StoreNotFoundException; otherwise the tenant repository's getStoreByAlias result is
     * returned.
     */
    private static zm.f_2 loadData(String selectedStoreAlias) {
        String storeId = selectedStoreAlias;
        if (!(storeId != null && !storeId.isEmpty())) {
            throw new StoreNotFoundException();
        }

        return Application.getComponent().getTenantRepository().getStoreByAlias(selectedStoreAlias);
    }


    private void loadDefaultFragment() {
        // Same flow as the startup load, but the fragment goes to openFragment, which replaces the
        // one shown.
        presenter.loadDefault().v(this::openFragment, Logger::logException);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.main_a_without_toolbar;
    }

    @Override
    protected Fragment createStartFragment() {
        // No start fragment is given here; onCreate supplies the first one through the presenter
        // and showFragment.
        return null;
    }

    @Override
    public void onItemSelected(MenuItemVo item, BigDecimal finalPrice, ModifierPriceInfo modifierPriceInfo, String variationId, String sizeId) {
        // Forwards item, price and variant ids to the current fragment only if it implements
        // ItemSelectionListener; otherwise the selection is dropped.
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof ModifiersFragment.ItemSelectionListener) {
            ((ModifiersFragment.ItemSelectionListener) fragment).onItemSelected(item, finalPrice, modifierPriceInfo, variationId, sizeId);
        }
    }

    private void showFragment(Fragment fragment) {
        // isDestroyed() guards against the fragment arriving after the activity is gone.
        if (!isDestroyed()) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            Fragment existingFragment = fragmentManager.j0(R.id.fragmentContainer);
            // Proceeds only when the lookup for fragmentContainer returns null, so a fragment
            // already in the container is kept, not replaced.
            if (existingFragment == null) {
                if (AppSettings.isBottomNavigationType()) {
                    // With bottom navigation, the view model hears about the fragment before it is
                    // placed.
                    mainViewModel.onFragmentShown(fragment);
                }
                fragmentManager.p().s(R.id.fragmentContainer, fragment).j();
            }

        }
    }

    /**
     * Unlike showFragment, this replaces whatever is shown and then reloads the drawer items.
     */
    private void openFragment(Fragment fragment) {
        if (!isDestroyed()) {
            replaceFragmentKeepingHolder(fragment, true);
            loadDrawerItems();
        }
    }

    private void initUtils() {
        // Called only for its side effect; the returned client is discarded.
        ApiManager.getHttpClient();
    }

    @Override
    public void logoutWithError(PosErrorContainer error) {
        // On a root fragment only the drawer is refreshed; anywhere else the default fragment is
        // loaded.
        if (isRootFragment(getCurrentFragment())) {
            loadDrawerItems();
        } else {
            loadDefaultFragment();
        }
    }

    @Override
    public void onListRequested() {
        replaceFragmentKeepingHolder(RegionsListFragment.newInstance(), true);
    }

    @Override
    public void onOrderClick(String historyDir, String orderNumber, Long orderID) {
        NavigationHelper.openOrderDetails(this, historyDir, orderNumber, orderID);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        NavigationHelper.handleDeepLink(this, intent);
        // The section to show is passed in as an intent extra
        int menuId = intent.getIntExtra("extra_show_profile", -1);
        // -1 is the default for a missing extra, so only non-negative ids are looked up; an id
        // with no AppSection does nothing.
        if (menuId > -1) {
            AppSection section = AppSection.getByMenuId(menuId);
            if (section != null) {
                // The section's fragment is created fresh from optionsFragment and placed under
                // the section tag.
                replaceFragmentWithTag(section.optionsFragment.call(), section.tag, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        BaseFragment.hideSoftKeyboard(this);

        // While the app lock is active, back never navigates.
        if (AppLockHelper.locked) {
            moveTaskToBack(true); // if unlocking is not completed, move the application to the background.
            return;
        }

        Fragment currentFragment = this.getCurrentFragment();
        if (currentFragment instanceof HomeScreenFragment) {
            // finish() is called here, yet handling continues below.
            finish();
        }

        // A fragment reporting isSoftKeyboardEnabled consumes back with nothing else done.
        if (currentFragment instanceof BaseFragment && ((BaseFragment) currentFragment).isSoftKeyboardEnabled()) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Entered when either the activity's back stack or the current fragment's child back stack
        // has entries. When only the activity stack is non-empty and currentFragment is null, the
        // child stack is skipped.
        if ((fragmentManager.r0() > 0) || (currentFragment != null && currentFragment.getChildFragmentManager().r0() > 0)) {
            // When the child manager's i1() is true, back handling stops here.
            if (currentFragment != null && currentFragment.getChildFragmentManager().i1()) {
                return;
            }
            // Root fragments fall through to the base behaviour; any other fragment is swapped for
            // the default.
            if (isRootFragment(currentFragment)) {
                super.onBackPressed();
            } else {
                loadDefaultFragment();
            }
        } else {
            // With both stacks empty, a null or non-root fragment is replaced by the default; the
            // navigation indicator is refreshed in either case.
            if (currentFragment == null || !isRootFragment(currentFragment)) {
                loadDefaultFragment();
            }
            updateNavigationIndicator();
        }
    }


    @Override
    public boolean isTopLevelScreen() {
        Fragment currentFragment = getCurrentFragment();
        // Only HistoryFragment and ProfileFragment count as top level; null gives false.
        return currentFragment instanceof HistoryFragment || currentFragment instanceof ProfileFragment;
    }

    @Override
    public void onPromoClicked(PromoLessDto promo) {
        NavigationHelper.openPromo(this, promo.couponId, promo.name);
    }

    @Override
    public String getStoreName() {
        return dataFromActivity != null ? dataFromActivity.name : null;
    }

    @Override
    public void onRegionSelected() {
        // Bottom navigation reopens main through NavigationHelper; otherwise back is pressed,
        // running the full onBackPressed logic.
        if (AppSettings.isBottomNavigationType()) {
            NavigationHelper.openMain(this);
        } else {
            onBackPressed();
        }
    }

    @Override
    public zm.f_2 getStoreLocation() {
        // Passes loadData, which rejects a null or empty alias, to k on the notification service's
        // store repository.
        return Application.getComponent().getNotificationService().getStoreRepository().k(MainActivity::loadData);
    }

    protected void injectDependencies(AppComponent appComponent) {
        // The component fills the @Inject presenter field.
        appComponent.injectMainActivity(this);
    }
}
