/*
 * Hosts the store browser screen: a search bar, filter and favorite buttons, and a toolbar button
 * that swaps a child list fragment for a child map fragment. User input goes to the injected
 * presenter, which calls back through the view interfaces. Most of those callbacks are forwarded
 * to whichever child fragments are found by tag and attached. The mapView flag records which mode
 * is shown; it is saved in onSaveInstanceState and read back in onViewCreated, and it decides
 * whether searches and reloads pass the map's visible region to the presenter. Stores from the
 * presenter are also kept in a local list.
 */
package com.mirotra.customer.core.browse.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.browse.injection.components.BrowseFragmentComponent;
import com.mirotra.customer.core.browse.injection.components.BrowseFragmentComponentImpl;
import com.mirotra.customer.core.browse.injection.modules.BrowsePresenterModule;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.AppSection;
import com.mirotra.customer.core.common.push.PushNotificationRegistry;
import com.mirotra.customer.core.common.utils.HandlerUtils;
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneGoogleMapFragment;
import com.mirotra.customer.core.deliveryzone.fragments.DeliveryZoneYandexMapFragment;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import events.StoresLoadedEvent;

import rf.ComponentProvider;
import storesearch.StoreSearchView;
import behaviors.AppBarDragCallback;
import storelist.StoreListHolderView;
import storelist.StoreListView;

import java.util.ArrayList;
import java.util.List;

public class StoreListHolderFragment extends NavigationFragment implements StoreSearchView, StoreListHolderView, ComponentProvider, PushNotificationRegistry.RefreshListener {
    private static final String TAG = "StoreListHolderFragment";
    public static final String MAP_VIEW_ARG = "is_map_view";

    /**
     * True while the map child is shown. It picks the region-aware presenter calls and the toolbar
     * subtitle and icon, and isLocationEnabled returns it.
     */
    private boolean mapView;

    /**
     * Package-private with no assignment in this class, so it stays null until component.inject in
     * onCreate fills it; every view callback depends on that.
     */
    StoreListPresenter presenter;

    private SearchView searchView;
    private TextView filterCountView;
    private AppBarLayout searchPanelParent;
    private ImageView favoriteIcon, filterIcon;

    /**
     * Cache of stores from the presenter: showDialog replaces its contents, while showStores
     * appends to them.
     */
    private final List<StoreLessDto> stores = new ArrayList<>();

    private BrowseFragmentComponent component;
    private Toolbar toolbar;
    private View searchPanel;
    private View favoriteButton;

    /**
     * Used only as the token object passed to HandlerUtils.postDelayedWithToken when a search is
     * scheduled.
     */
    private final Object searchLock = new Object();

    public static StoreListHolderFragment newInstance() {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.browse_f_store_list_holder);
        StoreListHolderFragment fragment = new StoreListHolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Binds views, sets up the app bar drag behavior, styles the search field and registers click
     * handlers. Later lifecycle steps such as setToolbarView in onViewCreated rely on toolbar
     * being set here.
     */
    @Override
    protected void onViewReady(View view) {
        searchPanel = findView(R.id.searchPanelView);
        searchPanelParent = (AppBarLayout) findView(R.id.searchPanelParent);
        searchPanelParent.addOnOffsetChangedListener(this::onAppBarOffsetChanged);
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) searchPanelParent.getLayoutParams();
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior)layoutParams.getBehavior();
        // The layout may not declare a behavior, so one is created; the drag callback is then
        // attached to whichever behavior is used.
        if (behavior == null) {
            behavior = new AppBarLayout.Behavior();
        }
        behavior.setDragCallback(new AppBarDragCallback());
        layoutParams.setBehavior(behavior);
        searchPanelParent.setLayoutParams(layoutParams);

        searchView = (SearchView) findView(R.id.searchView);
        ImageView closeButton = searchView.findViewById(com.yalantis.ucrop.R.id.search_close_btn);
        closeButton.getDrawable().setColorFilter(getResources().getColor(R.color.search_color), PorterDuff.Mode.MULTIPLY);
        EditText searchTextView = searchView.findViewById(com.yalantis.ucrop.R.id.search_src_text);
        searchTextView.setTextColor(getResources().getColor(R.color.text_on_primary));
        searchTextView.setHintTextColor(getResources().getColor(R.color.search_color));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // In map mode, with a map child that reports a visible region, the search is limited
            // to that region; otherwise it searches by name alone.
            private void performSearch(String query) {
                StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
                if (mapView && mapFragment != null && mapFragment.getVisibleRegion() != null) {
                    presenter.searchByNameWithLocation(query, mapFragment.getVisibleRegion());
                } else {
                    presenter.searchByName(query);
                }
            }

            @Override
            public boolean a(String query) {
                HandlerUtils.postDelayedWithToken(() -> performSearch(query), 700, searchLock);
                return true;
            }

            @Override
            public boolean b(String newText) {
                return false;
            }
        });

        toolbar = (Toolbar) findView(R.id.app_toolbar);
        filterCountView = (TextView) findView(R.id.toolbar_filterCount);
        filterIcon = (ImageView) findView(R.id.toolbar_filter);
        filterIcon.setImageDrawable(DrawableHelper.tintResource(R.drawable.ic_filter, R.color.text_on_primary));
        favoriteIcon = (ImageView) findView(R.id.favoriteButtonIcon);
        favoriteButton = findView(R.id.favoriteButton);
        setOnClickListener(R.id.filterButton, this::onFilterClicked);
        setOnClickListener(R.id.favoriteButton, this::onFavoriteClicked);
        setOnClickListener(R.id.app_toolbar, this::onToolbarClicked);
    }

    /**
     * Fires only when the bar is fully collapsed: with a total range of 200, an offset of -200
     * gives 200 - 200 = 0 and calls onSearchSubmitted, while -150 gives 50 and does nothing.
     */
    private void onAppBarOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int totalScrollRange = appBarLayout.getTotalScrollRange();
        if(Math.abs(verticalOffset) - totalScrollRange == 0) {
            onSearchSubmitted();
        }
    }

    private void onFilterClicked(View v) {
        presenter.showQueryAfterChange();
    }

    private void onFavoriteClicked(View v) {
        updateVisibleRegion();
    }

    /**
     * Ignored in map mode. In list mode it calls presenter.onRetry when isLocationRequired is
     * true, and presenter.refreshLocationView otherwise.
     */
    private void onToolbarClicked(View v) {
        if (!mapView) {
            if (isLocationRequired()) {
                presenter.onRetry();
            } else {
                presenter.refreshLocationView();
            }
        }
    }

    /**
     * Switching to the map first collapses the app bar without animation. It then reuses an
     * existing Yandex map child, else an existing Google one, and only creates a new one, picked
     * by configuration, if neither exists. mapView is flipped only after the switch, so the branch
     * tests the mode being left. After that the icon shows the mode the next tap will open.
     */
    private void toggleMapList(ImageView buttonImage, View view) {
        DeliveryZoneYandexMapFragment mapFragment = (DeliveryZoneYandexMapFragment) findFragmentByTag("DeliveryZoneYandexMapFragment");
        if (mapView) {
            switchFragmentByTag("StoreListFragment");
            getPresenter().onResume();
        } else {
            searchPanelParent.setExpanded(false, false);
            if (findFragmentByTag("DeliveryZoneYandexMapFragment") != null) {
                switchFragmentByTag("DeliveryZoneYandexMapFragment");
            } else if (findFragmentByTag("DeliveryZoneGoogleMapFragment") != null) {
                switchFragmentByTag("DeliveryZoneGoogleMapFragment");
            } else if (Application.getComponent().getConfiguration().isYandexMapsEnabled()) {
                showFragmentByTag(DeliveryZoneYandexMapFragment.newInstanceFromMapButton(true), "DeliveryZoneYandexMapFragment");
            } else {
                showFragmentByTag(DeliveryZoneGoogleMapFragment.newInstance(true), "DeliveryZoneGoogleMapFragment");
            }
        }
        mapView = !mapView;
        toolbar.setSubtitle(mapView ? null : getString(R.string.edit));
        buttonImage.setImageDrawable(mapView ? DrawableHelper.tintResource(R.drawable.ic_list_black, R.color.text_on_primary) : DrawableHelper.tintResource(R.drawable.ic_map_black, R.color.text_on_primary));
    }

    /**
     * Same as newInstance() but also stores a QR alias, which onCreate passes to the presenter
     * module.
     */
    public static StoreListHolderFragment newInstance(String qrAlias) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.browse_f_store_list_holder);
        bundle.putString("qr_alias", qrAlias);
        StoreListHolderFragment fragment = new StoreListHolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The alias is null when the fragment has no arguments or was made with the no-argument
        // newInstance.
        String alias = bundle != null ? bundle.getString("qr_alias", null) : null;
        // The component is built once per instance and kept, so later onCreate calls on the same
        // object reuse it.
        if (component == null) {
            component = BrowseFragmentComponentImpl.builder()
                    .browsePresenterModule(new BrowsePresenterModule(this, alias, Application.getComponent().getConfiguration().getTenantId(), this, PosAccount::isLoggedIn))
                    .build();
        }
        component.inject(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == AppConstants.REQUEST_CODE_LOCATION_PERMISSION) {
            // Only the first grant result is checked. If it was denied or the result is empty,
            // nothing happens and no location update is requested.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Application.getComponent().getLocationProvider().checkGps(getActivity(), false, true);
                presenter.requestLocationUpdate();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(MAP_VIEW_ARG, mapView);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Restores the mode saved in onSaveInstanceState, and defaults to list mode on a fresh
        // start.
        if (savedInstanceState != null) {
            mapView = savedInstanceState.getBoolean(MAP_VIEW_ARG, false);
        }

        getParentActivity().setupToolbar(toolbar);
        toolbar.setTitleTextColor(getResources().getColor(R.color.text_on_primary));
        toolbar.setSubtitleTextColor(getResources().getColor(R.color.text_on_primary));

        // After recreation the restored list child already exists, so a new one is added only when
        // the tag is missing; otherwise the list fragment would be duplicated.
        if(findFragmentByTag("StoreListFragment") == null) {
            replaceFragmentWithTag(StoreListFragment.newInstance(), "StoreListFragment");
        }

        // Inflated with the fragment's root only for layout parameters; it is not attached there
        // but placed in the toolbar by setToolbarView. Its icon starts from the restored mapView
        // value.
        View mapButton = LayoutInflater.from(getContext()).inflate(R.layout.browse_v_map_button, (ViewGroup) view, false);
        ImageView buttonImage = mapButton.findViewById(R.id.toolbar_buttonImage);
        buttonImage.setImageDrawable(mapView ? DrawableHelper.tintResource(R.drawable.ic_list_black, R.color.text_on_primary) : DrawableHelper.tintResource(R.drawable.ic_map_black, R.color.text_on_primary));
        if(AppSettings.isBottomNavigationType()) {
            mapButton.setVisibility(View.GONE);
        }
        mapButton.setOnClickListener(v -> toggleMapList(buttonImage, v));
        setToolbarView(mapButton);

        // Registered here and removed in onDestroyView, so refresh callbacks come only while this
        // view exists.
        PushNotificationRegistry.getInstance().addRefreshListener(this);
    }

    @Override
    public void onDestroyView() {
        PushNotificationRegistry.getInstance().removeRefreshListener(this);
        super.onDestroyView();
    }

    /**
     * Clears the toolbar area first, so it holds only the view passed last. It does nothing while
     * toolbar is still null.
     */
    public void setToolbarView(View view) {
        if(toolbar != null) {
            ViewGroup toolbarArea = toolbar.findViewById(R.id.toolbarArea);
            toolbarArea.removeAllViews();
            Toolbar.LayoutParams params = new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT, Toolbar.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
            toolbarArea.setLayoutParams(params);
            toolbarArea.addView(view);
        }
    }

    /**
     * In map mode with a map child present, it loads stores for the map's visible region;
     * otherwise it performs a plain one-time load.
     */
    private void updateVisibleRegion() {
        StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
        if (mapView && mapFragment != null) {
            presenter.loadStoresWithLocation(mapFragment.getVisibleRegion());
        } else {
            presenter.loadStoresOnce();
        }
    }

    /**
     * True only in single-brand mode when no address is required and the home screen is not shown.
     * In that case the toolbar shows the brand name rather than an address, and a toolbar tap
     * calls onRetry.
     */
    private boolean isLocationRequired() {
        return Application.getComponent().getConfiguration().isSingleBrandMode() && !Application.getComponent().getConfiguration().isAddressRequired() && !AppSettings.isShowHomeScreen();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Each request code is handled on its own, and results other than RESULT_OK are ignored.
        // For the filter result the region-aware restore is used only in map mode with a map child
        // present.
        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQUEST_CODE_SEARCH_FILTER) {
            StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
            if (mapView && mapFragment != null) {
                presenter.restoreStateWithLocation(intent.getStringExtra("extra_search_filter"), mapFragment.getVisibleRegion());
            } else {
                presenter.restoreState(intent.getStringExtra("extra_search_filter"));
            }
        }

        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQUEST_CODE_CHOOSE_LOCATION_LEGACY) {
            presenter.restoreLocationLegacy(intent.getStringExtra("extra_chosen_location"));
        }

        if (resultCode == Activity.RESULT_OK && requestCode == AppConstants.REQUEST_CODE_CHOOSE_LOCATION) {
            presenter.restoreLocation(intent.getStringExtra("extra_chosen_location"));
        }
    }

    @Override
    public void onLocationChanged(PosLocation posLocation) {

    }

    /**
     * onSearchSubmitted runs before the filter fragment is added full screen with slide-in and
     * slide-out animations.
     */
    @Override
    public void onStoreSelected(StoreQuery storeQuery) {
        onSearchSubmitted();

        addChildFragment(StoreFilterFragment.newStoreFilterInstance(storeQuery), R.id.fullScreenHolder, R.anim.slide_from_bottom, R.anim.slide_to_bottom);
    }

    @Override
    public void setRefreshing(boolean show) {
        // The favorite icon turns red while show is true and uses the secondary background color
        // otherwise. Its visibility depends only on the favorites flag in the configuration.
        Drawable drawable = DrawableHelper.tintResource(R.drawable.ic_favorite_new, show ? android.R.color.holo_red_light:R.color.background_secondary);
        favoriteIcon.setImageDrawable(drawable);
        favoriteIcon.setVisibility(Application.getComponent().getConfiguration().isFavoritesEnabled() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getSearchRadius() {
        // Reads the radius from the list child; if no StoreListFragment is found under that tag,
        // it falls back to 20.
        Fragment fragment = findFragmentByTag("StoreListFragment");
        if (fragment instanceof StoreListFragment) {
            return ((StoreListFragment) fragment).getSearchRadius();
        }
        return 20;
    }

    @Override
    public void showLocation(PosLocation posLocation) {
        // Returns early when the view is gone or the fragment has no activity, since the title is
        // set on the activity.
        if (!isViewAttached() || getActivity() == null) {
            return;
        }

        if (isLocationRequired()) {
            toolbar.setSubtitle(mapView ? null : getString(R.string.edit));
            // Falls back to an empty title when the configuration has no brand name.
            getActivity().setTitle(Application.getComponent().getConfiguration().getBrandName() != null ? Application.getComponent().getConfiguration().getBrandName() : "");
        } else {
            toolbar.setSubtitle(mapView ? null : getString(R.string.edit));
            // Title order: the address description if it is not empty, else the formatted latitude
            // and longitude, else the unspecified-address string when there is no location at all.
            if (posLocation != null) {
                if (!TextUtils.isEmpty(posLocation.addressDescription)) {
                    getActivity().setTitle(posLocation.addressDescription);
                } else {
                    String newAddressName = DateFormatter.formatCoordinates(posLocation.latitude, posLocation.longitude);
                    getActivity().setTitle(newAddressName);
                }
            } else {
                getActivity().setTitle(R.string.unspecified_address);
            }
        }
    }

    @Override
    public void onLocationReady(PosLocation posLocation) {
        // Opens the picker with REQUEST_CODE_CHOOSE_LOCATION, and its result comes back through
        // onActivityResult to presenter.restoreLocation.
        NavigationHelper.openLocationPicker(getActivity(), posLocation, AppConstants.REQUEST_CODE_CHOOSE_LOCATION);
    }

    @Override
    public void onRefresh() {
        if (isViewAttached()) {
            StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
            // The map's visible region is passed only in map mode with a map child present;
            // otherwise the presenter gets null.
            presenter.onLocationChanged(mapView && mapFragment != null ? mapFragment.getVisibleRegion() : null);
        }
    }

    @Override
    public StoreListPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onRetry() {
        NavigationHelper.openSection(getActivity(), AppSection.BRANDS);
    }

    @Override
    public zm.b_2 createLocationProvider() {
        return (zm.b_2) Application.getComponent().getLocationProvider().observeLocation(getActivity(), PosLocation::new);
    }

    @Override
    public boolean isLocationEnabled() {
        return mapView;
    }

    /**
     * Replaces the cached stores with the event's list, then forwards the event to each child that
     * is found and attached. Either child may be absent, and then it is skipped.
     */
    @Override
    public void showDialog(StoresLoadedEvent arrivalModeEvent) {
        if (!isViewAttached()) {
            return;
        }

        stores.clear();
        stores.addAll(arrivalModeEvent.stores);

        StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
        StoreListView listFragment = (StoreListView) findFragmentByTag("StoreListFragment");
        if (mapFragment != null && mapFragment.isViewAttached()) {
            mapFragment.showDialog(arrivalModeEvent);
        }
        if (listFragment != null && listFragment.isViewAttached()) {
            listFragment.showDialog(arrivalModeEvent);
        }
    }

    @Override
    public void setEmptyState(boolean empty) {
        // The favorite button is shown only when the result is empty and hidden otherwise.
        favoriteButton.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showError(Throwable t) {
        if (!isViewAttached()) {
            return;
        }

        StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
        // When Yandex maps are enabled, the map child is looked up under the Yandex tag instead;
        // hideProgress below does the same.
        if (Application.getComponent().getConfiguration().isYandexMapsEnabled()) {
            mapFragment = (StoreListView) findFragmentByTag("StoreListOnYandexMapFragment");
        }
        StoreListView listFragment = (StoreListView) findFragmentByTag("StoreListFragment");
        if (mapFragment != null && mapFragment.isViewAttached()) {
            mapFragment.showError(t);
        }
        if (listFragment != null && listFragment.isViewAttached()) {
            listFragment.showError(t);
        }
    }

    @Override
    public void hideProgress() {
        if (!isViewAttached()) {
            return;
        }

        StoreListView mapFragment = (StoreListView) findFragmentByTag("StoreListOnMapFragment");
        if (Application.getComponent().getConfiguration().isYandexMapsEnabled()) {
            mapFragment = (StoreListView) findFragmentByTag("StoreListOnYandexMapFragment");
        }
        StoreListView listFragment = (StoreListView) findFragmentByTag("StoreListFragment");
        if (mapFragment != null && mapFragment.isViewAttached()) {
            mapFragment.hideProgress();
        }
        if (listFragment != null && listFragment.isViewAttached()) {
            listFragment.hideProgress();
        }
    }

    @Override
    public void showMessage(String message) {
        // Sets the query only when it differs, and with submit false, so the text is updated
        // without submitting a search.
        if(!searchView.getQuery().equals(message)) {
            searchView.setQuery(message, false);
        }
    }

    @Override
    public void showCount(int count) {
        // A positive count shows the badge with its number, for example 3 shows "3". Zero or less
        // hides it by alpha only and leaves the old text in place.
        if(count > 0) {
            filterCountView.setAlpha(1f);
            filterCountView.setText(String.valueOf(count));
        } else {
            filterCountView.setAlpha(0f);
        }
    }

    @Override
    public void showStores(List<StoreLessDto> stores) {
        if (!isViewAttached()) {
            return;
        }

        // Appends rather than replaces, so stores pile up across calls until showDialog resets the
        // cache. Children receive only this batch, not the whole cache.
        this.stores.addAll(stores);

        StoreListView mapFragment = (StoreListView)findFragmentByTag("StoreListOnMapFragment");
        if(mapFragment != null && mapFragment.isViewAttached()) {
            mapFragment.showStores(stores);
        }
        StoreListView listFragment = (StoreListView)findFragmentByTag("StoreListFragment");
        if(listFragment != null && listFragment.isViewAttached()) {
            listFragment.showStores(stores);
        }
    }

    @Override
    public void openStore(StoreLessDto store) {
        StoreListView mapFragment = (StoreListView)findFragmentByTag("StoreListOnMapFragment");
        if(mapFragment != null && mapFragment.isViewAttached()) {
            mapFragment.openStore(store);
        }
        StoreListView listFragment = (StoreListView)findFragmentByTag("StoreListFragment");
        if(listFragment != null && listFragment.isViewAttached()) {
            listFragment.openStore(store);
        }
    }

    @Override
    public void showEmptyView() {
        if (!isViewAttached()) {
            return;
        }

        StoreListView mapFragment = (StoreListView)findFragmentByTag("StoreListOnMapFragment");
        if(mapFragment != null && mapFragment.isViewAttached()) {
            mapFragment.showEmptyView();
        }
        StoreListView listFragment = (StoreListView)findFragmentByTag("StoreListFragment");
        if(listFragment != null && listFragment.isViewAttached()) {
            listFragment.showEmptyView();
        }
    }

    @Override
    public void showLoadError(Throwable t) {
        // Shows only the message field built by ApiHelper from the throwable, as a long toast.
        ToastUtils.showLongToast(getContext(), ApiHelper.buildErrorInfo(t, getContext()).message);
    }
}
