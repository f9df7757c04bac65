/*
 * Shows stores on a map inside a parent StoreListSelectionFragment, loading stores for whatever
 * area the map shows and passing a tapped store back to the parent. onViewCreated resets all
 * per-view state and adds a child map fragment, which hands the map to K0; K0 wires listeners and
 * positions the camera, and the map's load callback sets mapReady and starts the first region
 * load. Region loads are delayed through a shared token, skipped when the visible corners fall
 * inside a region already loaded, and limited to 100 stores each. Results become markers,
 * deduplicated by store id, whose label visibility follows the map.f().b value checked against
 * DEFAULT_ZOOM.
 */
package com.mirotra.customer.core.order.fragments;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.maps.model.LatLng;
import com.mirotra.customer.core.auth.PosAccount;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.misc.ViewHelpers;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.utils.HandlerUtils;
import com.mirotra.customer.core.store.entity.StoreFilterSelector;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.FilterCondition;
import com.mirotra.customer.core.store.network.dtos.PosFilter;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import api.ApiHelper;
import app.location.LocationCallback;
import cd.b_2;
import events.StoresLoadedEvent;
import data.TenantService;
import u9.c_2;
import u9.g_2;
import u9.k_2;
import w9.h_2;
import w9.i_2;
import w9.o_2;

/**
 * Implements g_2 so that addMapFragment can pass this fragment to the child's B2, after which K0
 * receives the map.
 */
public class StoreMapFragment extends BaseFragment implements g_2 {
    public static final String LIST_TAG = "StoreListOnMapFragment";
    private static final String TAG = "StoreOnMapSelectionFragment";
    public static final int DEFAULT_ZOOM = 15;
    /**
     * Token for HandlerUtils delayed posts: scheduleRegionLoad posts under it and
     * cancelPendingRefresh cancels whatever is still pending under it.
     */
    private Object lock = new Object();
    private SwipeRefreshLayout refreshLayout;
    /**
     * Last label state applied to the markers, compared in updateMarkerLabels so that icons are
     * rebuilt only when the state flips.
     */
    private boolean labelsVisible;
    /**
     * Becomes true only in onMapLoaded and is reset in onViewCreated; onStoresLoaded,
     * onSelectedStoreChanged and onHiddenChanged do nothing with the map until it is set.
     */
    private boolean mapReady;
    private c_2 map;
    private h_2 locationMarker;
    /**
     * Links each store marker to its store for clicks, info windows and label rebuilds; the
     * location marker is never added here.
     */
    private Map<h_2, StoreLessDto> markerStores;
    private List<StoreLessDto> storeList = new ArrayList<>();
    private HashSet<String> storeIds = new HashSet<>();
    /**
     * Corner lists of regions whose loads returned fewer than 100 stores; cacheRegion caps the
     * list at 200 entries.
     */
    private List<List<LatLng>> loadedRegions = new ArrayList<>();

    private final AppComponent appDependencies = Application.getComponent();

    /**
     * Reuses the single location marker by moving it, and creates it on first use; this needs map
     * to be set.
     */
    private void updateLocationMarker(LatLng latLng) {
        if (latLng == null) {
            return;
        }
        if (locationMarker != null) {
            locationMarker.k(latLng);
        } else {
            i_2 markerOptions = new i_2()
                    .q1(latLng);
            locationMarker = map.a(markerOptions);
        }
    }

    private StoreListSelectionFragment getHostFragment() {
        // Assumes the parent is a StoreListSelectionFragment; any other parent throws
        // ClassCastException.
        return (StoreListSelectionFragment) getParentFragment();
    }

    public static StoreMapFragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.order_f_store_map);
        final StoreMapFragment storeMapFragment = new StoreMapFragment();
        storeMapFragment.setArguments(args);
        return storeMapFragment;
    }

    private void updateMarkerLabels() {
        // Labels show only when the value is strictly above DEFAULT_ZOOM, so at 15 they are hidden
        // and at 16 they are shown.
        boolean showLabels = map.f().b > DEFAULT_ZOOM;
        if (labelsVisible != showLabels) {
            labelsVisible = showLabels;
            setMarkerLabelVisibility(showLabels);
        }
        // Runs on every map.u callback, even when the labels did not change, so each such event
        // schedules a region load.
        refreshVisibleRegion();
    }

    /**
     * Registered through map.x, so that event drops a region load that is scheduled but has not
     * yet run.
     */
    private void cancelPendingRefresh(int reason) {
        HandlerUtils.cancelPending(lock);
    }

    private void onMapLoaded(AddressModel addressModel, LatLng selectedLatLng) {
        // Set before the first refresh so that its results can reach addStoreMarkers.
        mapReady = true;
        if (map != null) {
            if (addressModel != null && selectedLatLng != null) {
                updateLocationMarker(selectedLatLng);
            }
            refreshVisibleRegion();
            map.u(() -> updateMarkerLabels());
            map.x(r -> cancelPendingRefresh(r));
        }
    }

    private void openStoreFromMarker(h_2 marker) {
        StoreLessDto selectedStore = markerStores.get(marker);
        getHostFragment().selectStore(selectedStore);
    }

    private void onMarkerClick(h_2 marker) {
        // Posted to the UI handler, so the parent's selectStore runs after the marker click
        // callback has returned.
        Application.uiHandler.post(() -> openStoreFromMarker(marker));
    }

    private void moveToLocation(Location loc, TenantFullDto tenant) {
        centerOnLocation(new PosLocation(loc));
    }

    private void fetchTenantAndMove(Location loc) {
        // The tenant is fetched with true before the camera moves; if it fails, the error is
        // logged and the camera stays where it is.
        Application.getComponent().getNotificationService().getTenant(true)
                .v(ten -> moveToLocation(loc, ten), Logger::logException);
    }

    private void loadRegionStores(o_2 region) {
        loadStoresForRegion(region);
    }

    private void postLoadedRegion(List<LatLng> regionPoints, StoresLoadedEvent result) {
        // The region is cached on the logic handler, which keeps each addition to loadedRegions on
        // that thread. A region whose load hit the request limit is not cached.
        if (result.stores.size() >= 100) {
            // For example, a load that returns 100 stores returns here, while one that returns 99
            // is cached.
            return;
        }
        Application.logicHandler.post(() -> cacheRegion(regionPoints));
    }

    private zm.b_2<StoresLoadedEvent> queryStoresInRegion(o_2 region, TenantService tenantService, StoreQuery r) {
        // The corners go in as a, b, d, c, and that same list is used for the containment check,
        // the encoded filter and the cache entry.
        List<LatLng> points = new ArrayList<>();
        points.add(region.a);
        points.add(region.b);
        points.add(region.d);
        points.add(region.c);

        // Skip the request when the visible corners all lie inside an already loaded region
        for (List<LatLng> cached : loadedRegions) {
            boolean allInside = true;
            for (LatLng p : points) {
                if (!b_2.b(p, cached, true)) {
                    allInside = false;
                    break;
                }
            }
            if (allInside) {
                // A covered view builds its result from null instead of sending a request, and
                // onStoresLoaded ignores null results.
                return zm.b_2.x(null);
            }
        }

        // The four corners are encoded and added to the query as a POLYLINE selector with EXISTS
        // and AND.
        String spatial = DateFormatter.encodePolyline(points);
        r.addFilter(new FilterCondition(spatial, StoreFilterSelector.POLYLINE.selectorValue,
                PosFilter.FilterMethod.EXISTS, PosFilter.FilterRelation.AND));

        // At most 100 stores are requested per region; the region is cached only when a load
        // returns fewer than that limit, so a full region is requested again later.
        return tenantService.loadStores(r, 0, 100, LIST_TAG)
                .A(list -> buildStoreResult(r, list))
                .l(result -> postLoadedRegion(points, result));
    }

    private void onStoresLoaded(StoresLoadedEvent result) {
        if (result == null) {
            return;
        }
        // Markers are added only after the map has loaded; results that arrive earlier stop the
        // spinner, but their stores are not recorded in storeIds.
        refreshLayout.setRefreshing(false);
        if (map != null && mapReady) {
            addStoreMarkers(result.stores);
        }
    }

    private void showLoadError(Throwable e) {
        ApiHelper.showErrorToast(e, getActivity());
    }

    private static StoresLoadedEvent buildStoreResult(StoreQuery r, List<StoreLessDto> storeList) {
        // The query location and the login status are captured at the time the result is built.
        return new StoresLoadedEvent(storeList, r.getLocation(), PosAccount.isLoggedIn());
    }

    private void cacheRegion(List<LatLng> regionPoints) {
        loadedRegions.add(regionPoints);
        // Oldest-first eviction: the 201st addition removes index 0, which leaves 200 regions.
        if (loadedRegions.size() > 200) {
            loadedRegions.remove(0);
        }
    }

    private void refreshVisibleRegion() {
        // This is null until K0 sets map, and in that case no load is scheduled.
        o_2 region = getVisibleRegion();
        if (region != null) {
            scheduleRegionLoad(region);
        }
    }

    private void moveCamera(LatLng latLng, boolean animate) {
        if (latLng == null) {
            return;
        }
        // Both branches pass latLng and 15, equal to DEFAULT_ZOOM, to u9.b_2.c; animate picks
        // map.c, otherwise map.i.
        if (animate) {
            map.c(u9.b_2.c(latLng, 15));
        } else {
            map.i(u9.b_2.c(latLng, 15));
        }
    }

    private void centerOnLocation(PosLocation location) {
        // Location callbacks can fire after the view is gone, so this returns before touching the
        // map.
        if (getView() == null) {
            return;
        }
        LatLng origin = new LatLng(location.getLatitude(), location.getLongitude());
        moveCamera(origin, false);
    }

    private void scheduleRegionLoad(o_2 region) {
        // The spinner starts at once, while the load itself runs 200 ms later under the lock
        // token.
        refreshLayout.setRefreshing(true);
        HandlerUtils.postDelayedWithToken(() -> loadRegionStores(region), 200, lock);
    }

    private zm.i_2 loadStoresForRegion(o_2 region) {
        final TenantService tenantService = appDependencies.getTenantRepository();
        // The query from the order repository passes through logicScheduler before
        // queryStoresInRegion and through bn.a_2.c() before the result handlers, and the
        // subscription is kept with addDisposable.
        return addDisposable(appDependencies.getOrderRepository().getStoreQuery()
                .C(HandlerUtils.logicScheduler)
                .r(r -> queryStoresInRegion(region, tenantService, r))
                .C(bn.a_2.c())
                .M(
                        r -> onStoresLoaded(r),
                        e -> showLoadError(e)
                ));
    }

    private void clearLocationMarker() {
        if (locationMarker != null) {
            // Clearing the reference makes updateLocationMarker create a new marker the next time
            // it runs.
            locationMarker.d();
            locationMarker = null;
        }
    }

    private void updateMyLocationLayer(c_2 googleMap, Boolean state) {
        if (googleMap != null) {
            // Without fine or coarse location permission nothing changes, including a false state
            // passed in from onHiddenChanged.
            if (androidx.core.content.a_2.a(getContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED
                    || androidx.core.content.a_2.a(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION)
                    == PackageManager.PERMISSION_GRANTED) {
                googleMap.t(true);
                googleMap.h().f(state);
            }
        }
    }

    private void addMapFragment() {
        k_2 mapFragment = new k_2();
        this.getChildFragmentManager().p()
                .t(R.id.mapContainer, mapFragment, null)
                .j();
        // Passing this to B2 after the transaction is committed leads to K0 receiving the map.
        mapFragment.B2(this);
    }

    private void addStoreMarkers(List<StoreLessDto> newStores) {
        List<StoreLessDto> unique = new ArrayList<>();
        // Stores are deduplicated by id across every load, so overlapping regions never add a
        // second marker for the same store. storeIds and storeList only grow for the view's
        // lifetime.
        for (StoreLessDto s : newStores) {
            if (!storeIds.contains(s.id)) {
                unique.add(s);
                storeIds.add(s.id);
                storeList.add(s);
            }
        }

        // A single inflated view serves as the template for all icons; for each store its text is
        // set before c() takes the icon, so each marker carries its own name.
        ed.b_2 iconFactory = new ed.b_2(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView markerLabel = view.findViewById(R.id.markerText);
        markerLabel.setVisibility(labelsVisible ? View.VISIBLE : View.GONE);
        iconFactory.f(view);
        iconFactory.d(new ColorDrawable(getResources().getColor(R.color.transparent)));

        for (StoreLessDto store : unique) {
            LatLng latLng = store.address != null ? store.address.toLatLng() : null;
            // Stores with no address or position get no marker, but their ids stay in storeIds, so
            // later loads do not add them again.
            if (latLng == null) continue;

            if (labelsVisible) {
                markerLabel.setText(store.name);
            }

            i_2 options = new i_2()
                    .q1(latLng)
                    .t1(store.name)
                    .l1(w9.c_2.a(iconFactory.c()));

            h_2 marker = map.a(options);
            markerStores.put(marker, store);
        }
    }

    private void setMarkerLabelVisibility(boolean visible) {
        ed.b_2 iconFactory = new ed.b_2(getContext());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.store_v_marker, (ViewGroup) getView(), false);
        TextView markerLabel = view.findViewById(R.id.markerText);
        markerLabel.setVisibility(visible ? View.VISIBLE : View.GONE);
        iconFactory.f(view);
        iconFactory.d(new ColorDrawable(getResources().getColor(R.color.transparent)));

        // Every existing marker gets a rebuilt icon, with its label text set from its linked store
        // before each c() call.
        for (h_2 key : markerStores.keySet()) {
            StoreLessDto store = markerStores.get(key);
            if (visible) {
                markerLabel.setText(store.name);
            }
            key.i(w9.c_2.a(iconFactory.c()));
        }
    }

    private void centerOnLastKnownLocation() {
        // When no cached location exists, the camera is left unmoved until a live location
        // arrives.
        PosLocation lastKnown = appDependencies.getLocationProvider().getCachedLocation();
        if (lastKnown != null) {
            moveCamera(new LatLng(lastKnown.getLatitude(), lastKnown.getLongitude()), false);
        }
    }

    @Override
    public void K0(c_2 googleMap) {
        if (getView() == null) {
            return;
        }
        // The order here is: store the map, set the my-location layer, set h().k, register the
        // load callback, info window, click listener, and finally position the camera.
        this.map = googleMap;
        updateMyLocationLayer(googleMap, true);
        this.map.h().k(true);

        AddressModel selectedLocation = getHostFragment().getSelectedLocation();
        LatLng latLng = selectedLocation != null ? selectedLocation.getLatLng() : null;

        // The selected address and its position are captured now, so onMapLoaded places the marker
        // for the selection made at this moment.
        this.map.F(() -> onMapLoaded(selectedLocation, latLng));

        // Info windows are built only for markers in markerStores; any other marker, such as the
        // location marker, gets null from a.
        this.map.m(new c_2.b_2() {
            @Override
            public View a(h_2 marker) {
                View v = StoreMapFragment.this.getActivity().getLayoutInflater()
                        .inflate(R.layout.browse_map_info_window, null);

                TextView name = v.findViewById(R.id.map_storeName);
                TextView address = v.findViewById(R.id.map_storeAddress);
                StoreLessDto store = markerStores.get(marker);

                if (store != null) {
                    name.setText(store.name);
                    address.setText(DateFormatter.formatAddress(store.address));
                    return v;
                }
                return null;
            }

            @Override
            public View b(h_2 marker) {
                return null;
            }
        });

        this.map.B(marker -> onMarkerClick(marker));

        if (latLng != null) {
            // A selected address takes priority; otherwise the camera starts at the cached
            // location and then follows live updates through fetchTenantAndMove.
            moveCamera(latLng, false);
        } else {
            centerOnLastKnownLocation();
            LocationCallback cb = location -> fetchTenantAndMove(location);
            // The location subscription is kept with addDisposable together with the store loads.
            this.addDisposable(appDependencies.getLocationProvider().observeLocation(getActivity(), cb).K());
        }
    }

    public o_2 getVisibleRegion() {
        // Public, and null until the map arrives.
        return map != null ? map.g().a() : null;
    }

    @Override
    protected void onViewReady(View view) {
        refreshLayout = (SwipeRefreshLayout) findView(R.id.map_refresh);
        // The layout is disabled and hidden, so its refreshing flag only tracks the load state.
        refreshLayout.setEnabled(false);
        refreshLayout.setVisibility(SwipeRefreshLayout.GONE);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    public void onSelectedStoreChanged(AddressModel addressModel) {
        // Calls made before the map loads are ignored; a null address clears the marker without
        // moving the camera.
        if (mapReady) {
            clearLocationMarker();
            if (addressModel != null) {
                LatLng latLng = addressModel.getLatLng();
                updateLocationMarker(latLng);
                moveCamera(latLng, true);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (map != null && mapReady) {
            // Hiding turns the my-location state off and showing turns it back on, and each show
            // also reloads the visible region.
            updateMyLocationLayer(map, !hidden);
            if (!hidden) {
                refreshVisibleRegion();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, which here is fine location, since both permissions
        // are requested together.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            appDependencies.getLocationProvider().checkGps(getActivity(), false, true);
            updateMyLocationLayer(map, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only fine location is checked, but coarse location is requested along with it.
        if (androidx.core.content.a_2.a(Application.getInstance().getBaseContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                    AppConstants.LOCATION_PERMISSION_REQUEST);
        }

        ViewHelpers.setBottomMargin(view.findViewById(R.id.mapContainer), 0);
        // All caches are rebuilt for each new view, so a recreated view starts with no markers,
        // ids or loaded regions.
        mapReady = false;
        markerStores = new HashMap<>();
        storeIds = new HashSet<>();
        storeList = new ArrayList<>();
        loadedRegions = new ArrayList<>();
        // Added last, after the state is reset, because K0 and the load callbacks read these
        // fields.
        addMapFragment();
    }
}
