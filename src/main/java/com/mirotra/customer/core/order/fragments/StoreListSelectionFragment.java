/*
 * Lists stores for the order flow, filtered by tenant and service type and sorted by distance from
 * a chosen address. A toolbar toggle overlays a Google or Yandex map fragment, depending on the
 * settings. onCreate reads the arguments, onViewReady binds the views, and onViewCreated sets up
 * the state switcher, the host toolbar, the adapter, address search and a subscription to the
 * presenter's store source. Each new address, whether from that source or through onPlaceChosen,
 * is stored and triggers loadStores. loadStores moves the ViewStateSwitcher through its loading,
 * content, empty or error states. A chosen store goes to the presenter held as listener.
 */
package com.mirotra.customer.core.order.fragments;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.base.fragments.NavigationFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DrawableHelper;
import com.mirotra.customer.core.common.helpers.GooglePlacesHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.common.views.LayoutParamsFactory;
import com.mirotra.customer.core.order.adapters.StoreListAdapter;
import com.mirotra.customer.core.store.entity.ListStoreFilter;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.PosSortDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;
import api.ApiHelper;
import com.mirotra.customer.core.order.injection.OrderActivityPresenterProvider;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StoreListSelectionFragment extends NavigationFragment
        implements GooglePlacesHelper.PlacesHost, PromoCodesCallbacksProxy {

    /**
     * The activity's order presenter is stored as this type. The fragment subscribes to
     * getStoreSource and calls onStoreSelected from selectStore.
     */
    public interface StoreSelectionListener {

        void onStoreDetails(StoreLessDto data);

        void onLocationChanged(AddressModel address);

        zm.f_2 getStoreSource();

        void onStoreSelected(StoreLessDto data);
    }

    public static final String TAG = "StoreListSelectionFragment";

    private StoreListAdapter mAdapter;
    private RecyclerView rvContent;
    private ViewStateSwitcher stateSwitcher;
    private TextView errorLabel;
    private SwipeRefreshLayout swipeRefresh;

    private String serviceType;
    private Date preselectedDate;
    private String tenantId;
    private GooglePlacesHelper addressSearchHelper;
    /**
     * True while a map fragment sits in map_fragment_container. It decides whether the toggle
     * removes or adds a map, and whether onPlaceChosen updates one.
     */
    private boolean isMapShown;
    private AddressModel address;
    private StoreSelectionListener listener;
    /**
     * Replaced only by non-empty results. When the Yandex map opens, this list is serialized to
     * JSON for it.
     */
    private List<StoreLessDto> stores = new ArrayList<>();

    private void refresh() {
        loadStores();
    }

    /**
     * Both map getters look up the same container, so the getter used has to match the map type
     * the current setting added.
     */
    private StoreMapFragment getGoogleMapFragment() {
        return (StoreMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_fragment_container);
    }

    /**
     * The parent must be an OrderHolderFragment, because its toolbar methods are called in
     * onViewCreated.
     */
    private OrderHolderFragment getHostFragment() {
        return (OrderHolderFragment) getParentFragment();
    }

    private StoreOnYandexMapFragment getYandexMapFragment() {
        return (StoreOnYandexMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map_fragment_container);
    }

    private void onFiltersClicked(View v) {
        reloadStores();
    }

    private void onTryAgainClicked(View view) {
        refresh();
    }

    private void onToggleMapClicked(ImageView toolbarImage, View view) {
        toggleMapList(toolbarImage);
    }

    /**
     * Shows the address in the search field before reloading, so the field matches what the list
     * is sorted by.
     */
    private void onLocationSelected(AddressModel address) {
        this.address = address;
        addressSearchHelper.showAddress(address);
        loadStores();
    }

    /**
     * The adapter receives every result, including an empty one.
     */
    private void onStoresLoaded(List<StoreLessDto> data) {
        mAdapter.setStores(data);
        if (data.isEmpty()) {
            showEmpty();
        } else {
            stores = data;
            showStores();
        }
    }

    /**
     * The error view is shown first, then its label is filled with the message ApiHelper builds
     * for this error.
     */
    private void onLoadFailed(Throwable error) {
        showError();
        Logger.logException(error);
        errorLabel.setText(ApiHelper.buildErrorInfoForFragment(error, this).getMessage());
    }

    /**
     * With a null orderDate the key is left out, and onCreate then leaves preselectedDate null.
     */
    public static Fragment newInstance(String tenantId, String serviceTypeCode, Date orderDate) {
        Fragment instance = new StoreListSelectionFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.storeselect_f);
        args.putString("tenant_id", tenantId);
        args.putString("order_type", serviceTypeCode);
        if (orderDate != null) {
            args.putLong("order_date", orderDate.getTime());
        }
        instance.setArguments(args);
        return instance;
    }

    private void reloadStores() {
        loadStores();
    }

    /**
     * The map type is read from the settings on every toggle. Closing removes whichever map that
     * setting selects.
     */
    private void toggleMapList(ImageView toolbarImage) {
        if (isMapShown) {
            if (Application.getComponent().getSettings().isYandexMapsEnabled()) {
                removeFragment(getYandexMapFragment());
            } else {
                removeFragment(getGoogleMapFragment());
            }

            isMapShown = false;
        } else {
            if (Application.getComponent().getSettings().isYandexMapsEnabled()) {
                getChildFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .c(
                                R.id.map_fragment_container,
                                StoreOnYandexMapFragment.newInstance(
                                        JsonUtils.getGson().toJson(stores)),
                                "StoreListOnYandexMapFragment")
                        .l();
            } else {
                getChildFragmentManager()
                        .beginTransaction()
                        .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                        .c(
                                R.id.map_fragment_container,
                                StoreMapFragment.newInstance(),
                                "StoreListOnMapFragment")
                        .l();
            }
            isMapShown = true;
        }
        // The icon shows the mode a tap will switch to: a list icon while the map is open, a map
        // icon otherwise.
        toolbarImage.setImageResource(isMapShown ? R.drawable.ic_list_black : R.drawable.ic_map_black);
    }

    private void loadStores() {
        showLoading();

        StoreQuery filters = new ListStoreFilter();
        // The query carries a take of 250; the page number and page size are passed to getStores
        // separately.
        final int take = 250;
        filters.setTake(take);

        // Each filter is added only when its argument is non-empty, and both are joined with AND.
        // For example, with no tenant id, only the service-type filter applies.
        if (!TextUtils.isEmpty(tenantId)) {
            filters.addFilter(
                    new FilterCondition(
                            tenantId,
                            StoreFilterSelector.TENANT_ID.selectorValue,
                            PosFilter.FilterMethod.EQUALS,
                            PosFilter.FilterRelation.AND));
        }

        if (!TextUtils.isEmpty(serviceType)) {
            StoreFilterSelector selector = StoreFilterSelector.SERVICE_TYPES;
            filters.addFilter(
                    new FilterCondition(
                            serviceType,
                            selector.selectorValue,
                            PosFilter.FilterMethod.EQUALS,
                            PosFilter.FilterRelation.AND));
        }

        // Sort by distance when the chosen address has coordinates
        if (address != null) {
            LatLng location = address.getLatLng();
            if (location != null) {
                filters.setLocation(new PosLocation(location));
                filters.addSort(new PosSortDto(StoreFilterSelector.DISTANCE.selectorValue, false));
            }
        }

        // The store scope comes from the app settings, not from the arguments.
        filters.setScope(Application.getComponent().getSettings().getStoreScope());

        int page = 0, pageSize = 100;
        // Requests page 0 with 100 items. The lambdas send the data to onStoresLoaded and errors
        // to onLoadFailed, and addSubscription registers the request with the base fragment.
        addSubscription(
                Application.getComponent().getStoreRepository().getStores(filters, page, pageSize)
                        .M(
                                data -> onStoresLoaded((List<StoreLessDto>) data),
                                error -> onLoadFailed((Throwable) error)));
    }

    private void showStores() {
        swipeRefresh.setRefreshing(false);
        stateSwitcher.showContent();
    }

    /**
     * Also turns on the pull-to-refresh spinner; each of the other three show methods turns it
     * off.
     */
    public void showLoading() {
        swipeRefresh.setRefreshing(true);
        stateSwitcher.showLoading();
    }

    private void showEmpty() {
        swipeRefresh.setRefreshing(false);
        stateSwitcher.showEmpty();
    }

    private void showError() {
        swipeRefresh.setRefreshing(false);
        stateSwitcher.showError();
    }

    /**
     * Updates an open map before reloading the list. Unlike onLocationSelected, this does not
     * write the address into the search field.
     */
    @Override
    public void onPlaceChosen(AddressModel address) {
        this.address = address;
        if (isMapShown) {
            if (Application.getComponent().getSettings().isYandexMapsEnabled()) {
                StoreOnYandexMapFragment storesMapFragment = getYandexMapFragment();
                if (storesMapFragment != null) {
                    storesMapFragment.onStoreSelected(address);
                }
            } else {
                StoreMapFragment storesMapFragment = getGoogleMapFragment();
                if (storesMapFragment != null) {
                    storesMapFragment.onSelectedStoreChanged(address);
                }
            }
        }
        loadStores();
    }

    @Override
    protected String getScreenName() {
        return StoreListSelectionFragment.TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Analytics.trackEvent("mirotra.customer.common.storePicker");

        Bundle args = getArguments();
        if (args != null) {
            tenantId = args.getString("tenant_id");
            serviceType = args.getString("order_type");
            // getLong returns 0 when the key is missing, so a missing date leaves preselectedDate
            // null.
            long timeMillis = args.getLong("order_date");
            if (timeMillis > 0) preselectedDate = new Date(timeMillis);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The activity must implement OrderActivityPresenterProvider; the presenter it returns
        // becomes the selection listener.
        listener = ((OrderActivityPresenterProvider) getActivity()).getOrderPresenter();

        // Uses rvContent, which onViewReady must already have bound.
        stateSwitcher =
                new ViewStateSwitcher.Builder()
                        .setLoadingView(view.findViewById(R.id.loading_ui))
                        .setContentView(rvContent)
                        .setErrorView(view.findViewById(R.id.error_ui))
                        .setEmptyView(view.findViewById(R.id.empty_ui))
                        .setInAnimation(R.anim.new_fade_in)
                        .setOutAnimation(R.anim.new_fade_out)
                        .build();

        OrderHolderFragment hostFragment = getHostFragment();
        // The toolbar area is cleared before the map toggle image is added.
        hostFragment.clearToolbarArea();

        ImageView imageView = new ImageView(requireActivity());
        imageView.setBackgroundResource(
                DrawableHelper.getThemeResourceId(requireContext(),
                        com.yalantis.ucrop.R.attr.selectableItemBackgroundBorderless));
        imageView.setImageResource(R.drawable.ic_map_black);
        imageView.setColorFilter(
                ContextCompat.getColor(requireContext(), R.color.text_on_primary),
                PorterDuff.Mode.SRC_IN);

        imageView.setLayoutParams(LayoutParamsFactory.createFrame(56, 56f));
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        // The image view is passed along so that toggleMapList can swap its icon.
        imageView.setOnClickListener(v -> onToggleMapClicked(imageView, v));

        hostFragment.setToolbarImage(imageView);
        hostFragment.setToolbarTitleRes(R.string.select_store);

        rvContent.setHasFixedSize(true);
        mAdapter =
                new StoreListAdapter(this, serviceType, preselectedDate);
        rvContent.setAdapter(mAdapter);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.l(new BaseFragment.KeyboardHidingScrollListener());

        // Pull-to-refresh runs a new load with the current filters and address.
        swipeRefresh.setOnRefreshListener(this::loadStores);

        addressSearchHelper =
                new GooglePlacesHelper(this,
                        (ClearableAutoCompleteTextView) view.findViewById(R.id.address_search));
        // Each address from the presenter's store source is shown and triggers a reload; errors
        // are only logged.
        addSubscription(
                listener
                        .getStoreSource()
                        .v(
                                address -> onLocationSelected((AddressModel) address),
                                throwable -> Logger.logException((Throwable) throwable)));
    }

    @Override
    protected void onViewReady(View root) {
        rvContent = (RecyclerView) findView2(R.id.content_ui);

        TextView emptyLabel = (TextView) findView2(R.id.empty_label);
        emptyLabel.setText(R.string.stores_is_empty);

        AppCompatButton emptyButton = (AppCompatButton) findView2(R.id.empty_button);
        emptyButton.setText(R.string.open_filters);
        // The empty state's button calls onFiltersClicked, which just reloads the stores.
        emptyButton.setOnClickListener(this::onFiltersClicked);

        ImageView emptyIcon = (ImageView) findView2(R.id.empty_icon);
        emptyIcon.setImageResource(R.drawable.ic_stores_empty);

        errorLabel = (TextView) findView2(R.id.error_label);

        swipeRefresh = (SwipeRefreshLayout) findView2(R.id.refresh);

        setOnClickListenerById(R.id.try_again_button, this::onTryAgainClicked);
    }

    public StoreSelectionListener getListener() {
        return listener;
    }

    public AddressModel getSelectedLocation() {
        return address;
    }

    /**
     * Hands the store straight to the presenter; the fragment keeps no selection of its own.
     */
    public void selectStore(StoreLessDto store) {
        listener.onStoreSelected(store);
    }
}
