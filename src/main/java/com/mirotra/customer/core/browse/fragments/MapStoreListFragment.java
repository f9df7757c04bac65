/*
 * Shows stores as tappable markers on a map held in a child fragment, with an info window per
 * marker and a refresh button that searches the visible region. onViewCreated resets mapReady,
 * creates storeMarkers and attaches the child map fragment with this fragment registered on it; K0
 * then keeps the map, moves to the cached user location and registers onMapSettled. onMapSettled
 * sets mapReady, asks the presenter for stores in the visible region, draws markers and starts the
 * camera-idle listener. Store lists from the presenter are stored at any time but drawn only once
 * map is set and mapReady is true.
 */
package com.mirotra.customer.core.browse.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import rf.ComponentProvider;

import api.ApiHelper;

import ed.b_2;

import events.StoresLoadedEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tf.StoreListView;

import u9.g_2;

import w9.i_2;
import w9.o_2;

public class MapStoreListFragment extends BaseFragment implements g_2, StoreListView
{
    public static final String TAG = "StoreListOnMapFragment";

    /**
     * Used both as the label threshold in onCameraIdle and as the value passed with the user
     * location in moveToUserLocation.
     */
    public static final int DEFAULT_ZOOM = 15;
    private u9.k_2 mapFragment;
    private u9.c_2 map;
    /**
     * Set only in onMapSettled and reset on each view creation; every drawing path checks it
     * together with map != null.
     */
    private boolean mapReady;
    /**
     * Changed only in onCameraIdle, when the threshold test flips.
     */
    private boolean labelsVisible;
    private Button refreshButton;
    private SwipeRefreshLayout refreshLayout;
    /**
     * Replaced by onStoresLoaded, appended to by addStores, and redrawn in full on every marker
     * refresh.
     */
    private List<StoreLessDto> stores = new ArrayList<>();
    /**
     * Links each drawn marker to its store for taps and info windows; created in onViewCreated, so
     * it is null before a view exists.
     */
    private Map<w9.h_2, StoreLessDto> storeMarkers;

    private StoreListPresenter getPresenter()
    {
        return ((ComponentProvider) requireActivity()).getPresenter();
    }

    public static MapStoreListFragment newInstance()
    {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_map);
        MapStoreListFragment fragment = new MapStoreListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onViewReady(View view)
    {
        refreshButton = (Button) findView2(R.id.map_refreshSearchButton);
        refreshLayout = (SwipeRefreshLayout) findView2(R.id.map_refresh);
        // Swipe-to-refresh is disabled; the spinner is driven only from code, by showLoading,
        // onStoresLoaded and onError.
        refreshLayout.setEnabled(false);
        setOnClickListenerById(R.id.map_refreshSearchButton, this::onRefreshClicked);
    }

    private void onRefreshClicked(View v)
    {
        searchInVisibleRegion();
    }

    private void searchInVisibleRegion()
    {
        o_2 region = getVisibleRegion();
        if (region != null)
            getPresenter().reloadStoresWithFilter((maps.MapBounds) (Object) region);
    }

    /**
     * Needs fine or coarse location permission; with neither granted, the map is left untouched
     * and showMyLocation is ignored.
     */
    private void updateLocationLayer( u9.c_2 m, Boolean showMyLocation )
    {
        if (m != null)
        {
            if ( ContextCompat.checkSelfPermission(requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION)  == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(requireContext(),
                            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED )
            {
                m.t( true );
                m.h().f(showMyLocation );
            }
        }
    }

    private void addMapFragment()
    {
        mapFragment = new u9.k_2();

        getChildFragmentManager().p()
                .t(R.id.mapContainer, mapFragment, null)
                .j();
        // Hands this fragment, as a g_2, to the new map fragment; K0 is the g_2 method that
        // receives the map object.
        mapFragment.B2(this);
    }

    private void onStoreMarkerTap(w9.h_2 marker)
    {
        StoreLessDto store = storeMarkers.get(marker);
        if (store != null)
        {
            NavigationHelper.openStore(requireActivity(), store.id);
        }
    }

    /**
     * The camera-idle listener is registered only here, so label switching and the refresh button
     * fade-in start after the map has settled.
     */
    private void onMapSettled()
    {
        mapReady = true;
        if (map != null)
        {
            reportVisibleRegion();
            showStoreMarkers(map, stores, labelsVisible);
            map.u(this::onCameraIdle);
        }
    }

    private void reportVisibleRegion()
    {
        o_2 region = getVisibleRegion();
        if (region != null)
        {
            getPresenter().reloadStoresWithFilter((maps.MapBounds) (Object) region);
        }
    }

    /**
     * One marker view is inflated and its label shown or hidden once, then reused for every store,
     * with only its text changing per store.
     */
    private void showStoreMarkers(u9.c_2 m, List<StoreLessDto> storeList, boolean showLabels) {
        b_2 markerIconFactory = new b_2(getContext());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View markerIconView = inflater.inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);

        TextView labelView = markerIconView.findViewById(R.id.markerText);
        labelView.setVisibility(showLabels ? View.VISIBLE : View.GONE);
        markerIconFactory.f(markerIconView);
        markerIconFactory.d(new ColorDrawable(getResources().getColor(R.color.transparent)));


        // Each previous marker gets d() and storeMarkers is emptied, so only the current list
        // stays linked to stores.
        for (w9.h_2 marker : storeMarkers.keySet()) {
            marker.d();
        }
        storeMarkers.clear();

        for (StoreLessDto store : storeList)
        {
            // Stores with no address, or whose address yields no coordinates, get no marker.
            LatLng location = (store.address != null) ? store.address.toLatLng() : null;

            if (location == null) {
                continue;
            }

            // The shared label text is set before markerIconFactory.c() is called for this marker,
            // so each call sees its own store's name.
            if (showLabels) {
                labelView.setText(store.name);
            }

            w9.h_2 marker = m.a(new i_2()
                    .q1(location)
                    .t1(store.name)
                    .l1(w9.c_2.a(markerIconFactory.c()))
                    );

            storeMarkers.put(marker, store);
        }
        // a() fills the info window with the store's name and formatted address, returning null
        // for markers not in storeMarkers; b() always returns null.
        m.m(new u9.c_2.b_2() {
            @Override
            public View b(w9.h_2 marker) {
                return null;
            }

            @Override
            public View a(w9.h_2 marker) {
                View v = requireActivity().getLayoutInflater().inflate(R.layout.browse_map_info_window, null);

                TextView vStoreName = v.findViewById(R.id.map_storeName);
                TextView vStoreAddress = v.findViewById(R.id.map_storeAddress);

                StoreLessDto store = storeMarkers.get(marker);
                if (store != null) {
                    vStoreName.setText(store.name);
                    vStoreAddress.setText(DateFormatter.formatAddress(store.address));
                } else {
                    return null;
                }

                return v;
            }
        });
        m.B(this::onStoreMarkerTap);
    }

    /**
     * Re-icons existing markers without recreating them; a marker with no store gets a null label.
     */
    private void updateMarkerLabels(boolean showLabels) {
        b_2 markerIconFactory = new b_2(getContext());

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View markerIconView = inflater.inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);

        TextView labelView = markerIconView.findViewById(R.id.markerText);
        labelView.setVisibility(showLabels ? View.VISIBLE : View.GONE);
        markerIconFactory.f(markerIconView);
        markerIconFactory.d(new ColorDrawable(getResources().getColor(R.color.transparent)));

        for (w9.h_2 marker : storeMarkers.keySet()) {
            StoreLessDto store = storeMarkers.get(marker);
            if (showLabels) {
                labelView.setText(store != null ? store.name : null);
            }
            marker.i(w9.c_2.a(markerIconFactory.c()));
        }

    }

    private void onCameraIdle() {
        // Strictly greater: with DEFAULT_ZOOM 15, a value of 16 turns labels on and 15 keeps them
        // off; markers are only re-iconed when the flag changes.
        boolean areLabelsVisible = map.f().b > DEFAULT_ZOOM;
        if (labelsVisible != areLabelsVisible) {
            labelsVisible = areLabelsVisible;
            updateMarkerLabels(labelsVisible);
        }
        // Brings back the button that showLoading faded out.
        AnimationHelper.fadeIn(refreshButton, null);
    }

    @Override
    public void onStoreSelected(StoreLessDto store) {

    }

    @Override
    public void onStoresRefreshed() {
        if (map != null && mapReady)
        {
            showStoreMarkers(map, stores, labelsVisible);
        }
    }

    private void moveToUserLocation() {
        // With no cached location the camera is not moved.
        PosLocation userLocation = Application.getComponent().getLocationProvider().getCachedLocation();
        if (userLocation != null) {
            map.i(u9.b_2.c(new LatLng(userLocation.getLatitude(), userLocation.getLongitude()), DEFAULT_ZOOM));
        }
    }

    @Override
    protected String getScreenName()
    {
        return TAG;
    }

    @Override
    public void onHiddenChanged(boolean hidden)
    {
        super.onHiddenChanged(hidden);
        // Before the map has settled, hiding and showing change nothing.
        if (map != null && mapReady)
        {
            // Becoming visible also reloads stores for the current region.
            updateLocationLayer(map, !hidden);
            if (!hidden)
            {
                searchInVisibleRegion();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        mapReady = false;
        // Must exist before the child map fragment is added, since marker drawing and taps read
        // it.
        storeMarkers = new HashMap<>();
        addMapFragment();
    }

    @Override
    public void K0(u9.c_2 m) {
        // Returning here leaves map unset, so no drawing path runs for this call.
        if (getView() == null) {
            // view is already destroyed
            return;
        }

        map = m;

        updateLocationLayer(m, true);

        map.h().k(true);
        moveToUserLocation();

        map.F(this::onMapSettled);
    }

    @Override
    public void onStoresLoaded(StoresLoadedEvent event) {
        // If the map is not ready, the list waits for onMapSettled to draw it.
        stores = event.stores;

        refreshLayout.setRefreshing(false);

        if (map != null && mapReady)
        {
            showStoreMarkers(map, stores, labelsVisible);
        }
    }

    @Override
    public void onError(Throwable e) {
        refreshLayout.setRefreshing(false);
        // Errors while the fragment is hidden only stop the spinner.
        if (!isHidden())
            ToastUtils.showShortToast(getContext(), ApiHelper.buildErrorInfo(e, requireContext()).getMessage());
    }

    @Override
    public void showLoading() {
        AnimationHelper.fadeOut(refreshButton,null);
        refreshLayout.setRefreshing(true);
    }

    @Override
    public o_2 getVisibleRegion() {
        // null until K0 has stored a map, which makes region searches do nothing.
        return (map != null) ?
                map.g().a()
                : null;
    }

    @Override
    public void addStores(List<StoreLessDto> stores) {
        // Appends to the existing list and redraws all markers, including those already shown.
        this.stores.addAll(stores);
        if (map != null && mapReady)
        {
            showStoreMarkers(map, this.stores, labelsVisible);
        }
    }

}
