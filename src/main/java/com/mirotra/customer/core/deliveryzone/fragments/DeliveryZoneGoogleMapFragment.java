/*
 * Shows a map screen in two modes: delivery zones drawn from each zone's coordinate lists in the
 * zone's colour, and store markers with a name-and-address info window whose click opens the
 * store. onViewCreated binds the layout and sets up the toolbar and tabs according to login state
 * and the delivery-zones setting. It then places a u9.k_2 child in mapContainer and passes itself
 * to it; K0 stores the map, and setupMap starts the loads. Tenant zones are requested only for a
 * logged-in session and stores in both cases, and the responses fill the shared currency, zones,
 * zoom and stores fields, redrawing only when the current mode matches. The mode field decides
 * what setMode redraws and whether R0 reacts to taps, while markerStores links each store marker
 * to its store for the info window and click handlers.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;

import binding.DeliveryZoneGoogleMapBinding;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.misc.ViewHelpers;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.deliveryzone.models.DeliveryZone;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.AddressDto;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import ik.t_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jk.r_2;

import app.location.LocationProvider;

import uk.l_2;

import vk.o_2;
import vk.p_2;

import w9.i_2;

import zones.DeliveryZoneLookup;

/**
 * Implements u9.g_2 through K0 and u9.c_2.m_2 through R0; drawZones passes this fragment to map.E.
 */
public final class DeliveryZoneGoogleMapFragment extends BaseFragment implements u9.g_2, u9.c_2.m_2 {

    public static final String TAG = "DeliveryZoneGoogleMapFragment";
    public static final Factory FACTORY = new Factory();

    /**
     * Set at the start of onViewCreated; both toolbar setup methods read it, so they must run
     * after the bind.
     */
    private DeliveryZoneGoogleMapBinding binding;
    /**
     * Zoom used by centerCamera; starts at 12 and is replaced by DeliveryZoneLookup.computeZoom
     * once a zones response arrives.
     */
    private float zoom = 12.0f;
    /**
     * Replaced by ZonesResponseHandler; R0 looks taps up in it and setMode redraws from it.
     */
    private List<? extends CompactDeliveryZoneDto> zones = r_2.n();
    /**
     * USD until the tenant response supplies its currency; R0 passes it to the zone balloon.
     */
    private AvailableCurrency currency = AvailableCurrency.USD;
    /**
     * Replaced by StoresLoader; setMode, showStores and zoomToStores read it.
     */
    private List<? extends StoreLessDto> stores = r_2.n();
    /**
     * Null until K0 stores it; setupMap skips all loading while it is null, so the loads it starts
     * only begin once the map exists.
     */
    private u9.c_2 map;
    /**
     * DELIVERY_ZONE from the constructor, changed only by setMode; StoresLoader,
     * ZonesResponseHandler and R0 read it to decide whether to draw or react.
     */
    private DisplayMode mode;
    /**
     * Marker R0 places at the last tapped point inside a zone; each new tap calls d on the
     * previous one when its c returns true.
     */
    private w9.h_2 tapMarker;
    /**
     * Links each marker showStores creates to its store; the info-window adapter and
     * onInfoWindowClick look stores up here, and showStores clears it before rebuilding.
     */
    private final Map<w9.h_2, StoreLessDto> markerStores = new LinkedHashMap<>();
    /**
     * Read from showMenuArg in onViewCreated; when true the nav-drawer activity's toolbar is
     * hidden.
     */
    private boolean showMenu2;


    /**
     * DELIVERY_ZONE draws zones and lets R0 answer taps; STORE shows store markers and makes R0
     * return at once.
     */
    public enum DisplayMode {
        DELIVERY_ZONE,
        STORE
    }


    /**
     * Fragments need a public no-argument constructor; arguments come from Factory instead.
     */
    public DeliveryZoneGoogleMapFragment() {
        mode = DisplayMode.DELIVERY_ZONE;
    }


    /**
     * Calls map.e first, then returns on a null list. Each zone with a non-null getPolygons gives
     * one w9.m_2 per coordinate list, with zone.color passed to both X0 and i1, and each goes to
     * map.b; for example a zone with two lists makes two map.b calls. map.E(this) runs after each
     * list.
     */
    private void drawZones(List<? extends CompactDeliveryZoneDto> zones) {
        if (this.map != null) {
            this.map.e();
        }
        if (zones == null) {
            return;
        }
        if (!zones.isEmpty()) {
            for (CompactDeliveryZoneDto zone : zones) {
                List<List<LatLng>> polygons = zone.getPolygons();
                if (polygons == null) {
                    continue;
                }
                for (List<LatLng> coordinates : polygons) {
                    w9.m_2 polygonOpts = new w9.m_2();
                    o_2.e(coordinates);
                    // Each point is copied into a new LatLng, so the options get their own list
                    // rather than the zone's.
                    Collection<LatLng> polygon = new ArrayList<>(r_2.w(coordinates, 10));
                    for (LatLng point : coordinates) {
                        polygon.add(new LatLng(point.latitude, point.longitude));
                    }
                    polygonOpts.h(polygon);
                    polygonOpts.X0(zone.color);
                    polygonOpts.i1(zone.color);
                    this.map.b(polygonOpts);
                    this.map.E(this);
                }
            }
        }
    }

    /**
     * Two-step chain: getTenant(true) is given to v with a value handler and an error handler, and
     * TenantZonesLoader turns a tenant that has a zones key into a zones request whose result goes
     * to ZonesResponseHandler. A null tenant or null zones key ends the chain with no request;
     * errors at either step go to Logger.logException.
     */
    private final void loadTenantZones() {
        zm.f_2 tenantObservable = Application.getComponent().getSession().getTenant(true);
        // invoke casts the value to TenantFullDto, runs handleTenant and returns t_2.a.
        final class TenantZonesLoader extends p_2 implements l_2 {
            TenantZonesLoader() {
                super(1);
            }

            public final void handleTenant(TenantFullDto tenant) {
                if (tenant == null || tenant.getZonesKey() == null) {
                    return;
                }
                // Currency is taken before the zones request, so balloons built in R0 use the
                // tenant's currency once zones exist.
                currency = tenant.currency;
                // The request carries the tenant id, the current time from new Date() and the
                // zones key.
                TenantDeliveryZonesRequestDto requestDto = new TenantDeliveryZonesRequestDto(tenant.tenantId, new Date(), tenant.getZonesKey());
                zm.f_2 tenantZones = Application.getComponent().getDeliveryService().requestDeliveryZones(requestDto);
                // The handler keeps this fragment and writes zones, zoom and camera position back
                // into it.
                l_2 responseHandler = new ZonesResponseHandler(DeliveryZoneGoogleMapFragment.this);
                addDisposable(tenantZones.v(x -> {
                    callFunction(responseHandler, x);
                }, x -> {
                    Logger.logException((Throwable) x);
                }));
            }

            private static final void callFunction(l_2 function, Object value) {
                function.invoke(value);
            }

            @Override
            public Object invoke(Object obj) {
                handleTenant((TenantFullDto) obj);
                return t_2.a;
            }
        }
        l_2 tenantCallback = new TenantZonesLoader();
        // The tenant subscription, the nested zones subscription and the store subscription are
        // all added to the disposables.
        addDisposable(tenantObservable.v(x -> {
            applyTenant(tenantCallback, x);
        }, x -> {
            Logger.logException((Throwable) x);
        }));
    }

    private static final void applyTenant(l_2 function, Object value) {
        function.invoke(value);
    }

    /**
     * Three-step chain from the repository's store query: StoreRegionPreparer runs through A,
     * StoreQueryMapper through r, and StoresLoader receives the list through M. Errors only reach
     * logStoreError, which logs the message under TAG without a stack trace.
     */
    private final void loadStores() {
        zm.b_2 apiObservable = Application.getComponent().getStoreQueryRepository().getStoreQuery();
        l_2 regionPreparer = StoreRegionPreparer.INSTANCE;
        zm.b_2 map = apiObservable.A(x -> {
            return applyStoreQuery(regionPreparer, x);
        });
        l_2 queryMapper = StoreQueryMapper.INSTANCE;
        zm.b_2 flatMap = map.r(x -> {
            return applyStoreQueryResult(queryMapper, x);
        });
        final class StoresLoader extends p_2 implements l_2 {
            StoresLoader() {
                super(1);
            }

            /**
             * Saves the list, draws markers only in STORE mode, then zooms to the stores when
             * logged out or when logged in with delivery zones hidden. Example: logged in with
             * zones shown gives no zoomToStores, leaving the camera to the zones handler.
             */
            public final void handleStores(List<StoreLessDto> list) {
                DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment = DeliveryZoneGoogleMapFragment.this;
                o_2.e(list);
                deliveryZoneGoogleMapFragment.stores = list;
                if (mode == DisplayMode.STORE) {
                    DeliveryZoneGoogleMapFragment.this.showStores(stores, true);
                }
                if (!AppSettings.isShowDeliveryZones() && Application.getComponent().getSession().isLoggedIn()) {
                    zoomToStores();
                } else if (!Application.getComponent().getSession().isLoggedIn()) {
                    zoomToStores();
                }
            }

            @Override
            public Object invoke(Object o) {
                handleStores((List) o);
                return t_2.a;
            }
        }
        l_2 storeCallback = new StoresLoader();
        addDisposable(flatMap.M(x -> {
            applyStores(storeCallback, x);
        }, x -> {
            logStoreError((Throwable) x);
        }));
    }

    /**
     * The preparer returns the same query object it received, so this cast holds.
     */
    private static final StoreQuery applyStoreQuery(l_2 function, Object value) {
        return (StoreQuery) function.invoke(value);
    }

    private static final zm.b_2 applyStoreQueryResult(l_2 function, Object value) {
        return (zm.b_2) function.invoke(value);
    }

    private static final void applyStores(l_2 function, Object value) {
        function.invoke(value);
    }

    private static final void logStoreError(Throwable e) {
        Log.e(TAG, "Error downloading stores: " + e.getMessage());
    }

    /**
     * Returns on a null location; otherwise passes map.F a lambda that animates to the point. The
     * zoom field is read when the lambda runs, not when this method is called.
     */
    private final void centerCamera(Location location) {
        if (location == null) {
            return;
        }
        final LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        u9.c_2 map = this.map;
        final DeliveryZoneGoogleMapFragment fragment = this;
        map.F(() -> {
            animateToPosition(position, fragment);
        });
    }

    /**
     * Builds a CameraPosition from the target and fragment.zoom, passes it to map.c through
     * u9.b_2.a, and logs any exception rather than throwing it.
     */
    private static final void animateToPosition(LatLng position, DeliveryZoneGoogleMapFragment fragment) {
        try {
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(position)
                    .zoom(fragment.zoom)
                    .build();
            u9.c_2 mapController = fragment.map;
            mapController.c(u9.b_2.a(cameraPosition));
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    /**
     * Includes every store whose address yields a LatLng in the bounds, skipping stores without an
     * address or coordinates, then through map.F applies the bounds with padding 100. An empty
     * store list only logs an error.
     */
    private final void zoomToStores() {
        if (!stores.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            Iterator<? extends StoreLessDto> it = stores.iterator();
            while (it.hasNext()) {
                StoreLessDto store = it.next();
                AddressDto addressDto = store.address;
                LatLng location = addressDto != null ? addressDto.toLatLng() : null;
                if (location != null) {
                    builder.include(location);
                }
            }
            final LatLngBounds bounds = builder.build();
            u9.c_2 map = this.map;
            final DeliveryZoneGoogleMapFragment fragment = this;
            map.F(() -> {
                animateToBounds(fragment, bounds, 100);
            });
            return;
        }
        Log.e(TAG, "Store list is empty, cannot move camera.");
    }

    private static final void animateToBounds(DeliveryZoneGoogleMapFragment fragment, LatLngBounds bounds, int padding) {
        u9.c_2 mapController = fragment.map;
        mapController.i(u9.b_2.b(bounds, padding));
    }

    /**
     * Both newInstance methods go through Factory; only the boolean one sets showMenuArg, which
     * onViewCreated reads.
     */
    public static final DeliveryZoneGoogleMapFragment newInstance() {
        return FACTORY.create();
    }

    public static final DeliveryZoneGoogleMapFragment newInstance(boolean isShowMenu) {
        return FACTORY.createWithMenu(isShowMenu);
    }

    /**
     * Installed by R0 as the info-window click handler; calls d on the clicked marker.
     */
    private static final void hideMarker(w9.h_2 marker) {
        marker.d();
    }

    /**
     * Used for a logged-in session with delivery zones shown: titles the toolbar for zones, shows
     * both tabs with zones checked, hides the divider and wires each tab to setMode. Gravity END
     * is set only on the params passed in.
     */
    private final void setupZoneToolbar(Toolbar.LayoutParams params) {
        DeliveryZoneGoogleMapBinding deliveryZoneGoogleMapBinding = this.binding;
        deliveryZoneGoogleMapBinding.toolbarContainer.toolbar.setTitle(getString(R.string.navDrawer_delivery_zones));
        params.gravity = android.view.Gravity.END;
        final DeliveryZoneGoogleMapFragment fragment = this;
        deliveryZoneGoogleMapBinding.tabs.zonesTab.setOnClickListener(v -> onZonesTabClick(fragment, v));
        deliveryZoneGoogleMapBinding.tabs.tabsDivider.setVisibility(View.GONE);
        RadioButton radioButton = deliveryZoneGoogleMapBinding.tabs.storesTab;
        radioButton.setText(R.string.storeListActivity);
        radioButton.setVisibility(View.VISIBLE);
        radioButton.setOnClickListener(v -> onStoresTabClick(fragment, v));
        RadioButton radioButton2 = deliveryZoneGoogleMapBinding.tabs.zonesTab;
        radioButton2.setText(R.string.navDrawer_delivery_zones);
        radioButton2.setVisibility(View.VISIBLE);
        // setChecked only marks the tab; mode is already DELIVERY_ZONE from the constructor.
        radioButton2.setChecked(true);
    }

    private static final void onZonesTabClick(DeliveryZoneGoogleMapFragment fragment, View it) {
        fragment.setMode(DisplayMode.DELIVERY_ZONE);
    }

    private static final void onStoresTabClick(DeliveryZoneGoogleMapFragment fragment, View it) {
        fragment.setMode(DisplayMode.STORE);
    }

    /**
     * Used when logged out or with zones hidden: hides the tab row and calls setMode(STORE). In
     * those states setMode only records the mode, so nothing is drawn here; StoresLoader later
     * draws markers because mode is STORE.
     */
    private final void setupStoreToolbar(Toolbar.LayoutParams params) {
        DeliveryZoneGoogleMapBinding deliveryZoneGoogleMapBinding = this.binding;
        deliveryZoneGoogleMapBinding.toolbarContainer.toolbar.setTitle(getString(R.string.storeListActivity));
        params.gravity = android.view.Gravity.END;
        deliveryZoneGoogleMapBinding.tabsContainer.setVisibility(View.GONE);
        deliveryZoneGoogleMapBinding.tabs.zonesTab.setVisibility(View.GONE);
        deliveryZoneGoogleMapBinding.tabs.tabsDivider.setVisibility(View.GONE);
        setMode(DisplayMode.STORE);
    }

    /**
     * Returns when map is null; otherwise calls six settings setters with true, logs two of their
     * values, and starts the loads: tenant zones then stores when logged in, stores only when
     * logged out.
     */
    private final void setupMap() {
        if (this.map == null) {
            Logger.debug(TAG, "skip setupMap: map is null");
            return;
        }
        u9.c_2 mapController = this.map;
        u9.l_2 settings = mapController.h();
        settings.k(true);
        settings.l(true);
        settings.h(true);
        settings.e(true);
        settings.g(true);
        settings.j(true);
        Log.d(TAG, "Map UI settings: zoomGestures=" +
                map.h().b() +
                ", scrollGestures=" +
                map.h().a() +
                ", isLiteMode=" +
                map);
        if (Application.getComponent().getSession().isLoggedIn()) {
            loadTenantZones();
            loadStores();
        } else {
            loadStores();
        }
    }

    /**
     * Calls map.e, then returns on a null or empty list. Otherwise calls d on every previous
     * marker, clears markerStores and creates one marker per store with coordinates, titled with
     * its name and using the pin drawable; markers returned as null are not recorded. It then
     * passes an info-window adapter to map.m and click handlers to map.H and map.B, the same
     * setters R0 uses.
     */
    private final void showStores(List<? extends StoreLessDto> stores, boolean withText) {
        if (this.map != null) {
            this.map.e();
        }
        if (stores == null) {
            return;
        }
        if (stores.isEmpty()) {
            return;
        }
        ed.b_2 iconFactory = new ed.b_2(getContext());
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View customView = inflater.inflate(R.layout.store_v_marker, null);
        TextView customText = (TextView) customView.findViewById(R.id.markerText);
        customText.setVisibility(withText ? View.VISIBLE : View.GONE);
        iconFactory.f(customView);
        iconFactory.d(new ColorDrawable(getResources().getColor(R.color.transparent, null)));
        Iterator<w9.h_2> it = this.markerStores.keySet().iterator();
        while (it.hasNext()) {
            w9.h_2 mapMarker = it.next();
            mapMarker.d();
        }
        this.markerStores.clear();
        for (StoreLessDto store : stores) {
            AddressDto addressDto = store.address;
            LatLng location = addressDto != null ? addressDto.toLatLng() : null;
            if (location == null) {
                continue;
            }
            if (withText) {
                customText.setText(store.name);
            }
            i_2 markerOptions = new i_2()
                    .q1(location).t1(store.name)
                    .l1(DateFormatter.loadIcon(getActivity(), R.drawable.pin_map_new_svg));

            w9.h_2 m = map.a(markerOptions);
            if (m != null) {
                this.markerStores.put(m, store);
            }
        }
        u9.c_2 mapController2 = map;
        // a() fills the window from markerStores; a marker not in the map, such as R0's tap
        // marker, gets the layout with its fields unfilled.
        mapController2.m(new u9.c_2.b_2() {
            @Override
            public View a(w9.h_2 marker) {
                LayoutInflater inflater2 = LayoutInflater.from(getContext());
                View infoWindow = inflater2.inflate(R.layout.browse_map_info_window, null);
                TextView storeNameTV = (TextView) infoWindow.findViewById(R.id.map_storeName);
                TextView storeAddressTV = (TextView) infoWindow.findViewById(R.id.map_storeAddress);
                StoreLessDto storeLessDto = markerStores.get(marker);
                if (storeLessDto != null) {
                    storeNameTV.setText(storeLessDto.name);
                    storeAddressTV.setText(DateFormatter.formatAddress(storeLessDto.address));
                }
                return infoWindow;
            }

            @Override
            public View b(w9.h_2 marker) {
                return null;
            }
        });
        u9.c_2 mapController3 = this.map;
        final DeliveryZoneGoogleMapFragment fragment = this;
        mapController3.H(marker -> onMarkerClick(fragment, marker));
        u9.c_2 mapController4 = this.map;
        mapController4.B(marker -> onInfoWindowClick(fragment, marker));
    }

    private static final boolean onMarkerClick(DeliveryZoneGoogleMapFragment fragment, w9.h_2 marker) {
        // Animate camera to marker position
        u9.c_2 mapController = fragment.map;
        mapController.d(u9.b_2.c(marker.a(), 15.0f), 1000, new MarkerCameraCallback(marker));
        // The event has been consumed. Return true.
        return true;
    }


    /**
     * Markers not created by showStores find no store and do nothing; otherwise the store opens by
     * id through NavigationHelper.
     */
    private static final void onInfoWindowClick(DeliveryZoneGoogleMapFragment fragment, w9.h_2 marker) {
        StoreLessDto store = fragment.markerStores.get(marker);
        if (store == null) {
            return;
        }
        NavigationHelper.openStore(fragment.requireActivity(), store.id);
    }

    /**
     * Always records the mode, but draws only for a logged-in session with delivery zones shown:
     * DELIVERY_ZONE redraws from zones, STORE from stores with text. Otherwise the new mode only
     * matters when a later response or tap reads it.
     */
    private final void setMode(DisplayMode mode) {
        this.mode = mode;
        if (!Application.getComponent().getSession().isLoggedIn() || !AppSettings.isShowDeliveryZones()) {
            DisplayMode defaultMode = DisplayMode.DELIVERY_ZONE;
            return;
        }
        switch (mode) {
            case DELIVERY_ZONE:
                drawZones(this.zones);
                return;
            case STORE:
                showStores(this.stores, true);
                return;
            default:
                return;
        }
    }

    /**
     * Stores the given map and runs setupMap, which starts all data loading.
     */
    @Override
    public void K0(u9.c_2 googleMap) {
        this.map = googleMap;
        setupMap();
    }

    /**
     * Acts only in DELIVERY_ZONE mode. It looks the point up with DeliveryZoneLookup.findZone,
     * calls d on the previous tap marker when c returns true, and stops when no zone matches. For
     * a match it places a new marker at the tap, installs an adapter whose b builds the zone
     * balloon with the current currency, calls r on the marker and sets map.B to hideMarker.
     */
    @Override
    public void R0(final LatLng latLng) {
        if (this.mode != DisplayMode.DELIVERY_ZONE) {
            return;
        }
        DeliveryZone zone = DeliveryZoneLookup.findZone(latLng, this.zones);
        if (this.tapMarker != null) {
            w9.h_2 mapMarker = this.tapMarker;
            o_2.e(mapMarker);
            if (mapMarker.c()) {
                w9.h_2 mapMarker2 = this.tapMarker;
                o_2.e(mapMarker2);
                mapMarker2.d();
            }
        }
        if (zone == null) {
            return;
        }
        // Invisible 1x1 marker that only anchors the zone info window at the tapped point.
        Bitmap bmp = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
        bmp.eraseColor(0);
        i_2 markerOptions = new i_2().l1(w9.c_2.a(bmp)).q1(latLng);
        u9.c_2 mapController = this.map;
        this.tapMarker = mapController.a(markerOptions);
        u9.c_2 mapController3 = this.map;
        mapController3.m(new u9.c_2.b_2() {
            @Override
            public View a(w9.h_2 marker) {
                return null;
            }

            @Override
            public View b(w9.h_2 marker) {
                DeliveryZoneGoogleMapFragment deliveryZoneGoogleMapFragment = DeliveryZoneGoogleMapFragment.this;
                // centerCamera runs inside the adapter, before the balloon view is built, so the
                // camera moves to the tapped point.
                DeliveryZoneGoogleMapFragment.access$centerCamera(deliveryZoneGoogleMapFragment, LocationProvider.createLocation(latLng.latitude, latLng.longitude));
                return ViewHelpers.inflateDeliveryZoneBalloon(DeliveryZoneGoogleMapFragment.this.getContext(), zone, DeliveryZoneGoogleMapFragment.access$getCurrency$p(deliveryZoneGoogleMapFragment), false);
            }
        });
        w9.h_2 mapMarker3 = this.tapMarker;
        o_2.e(mapMarker3);
        mapMarker3.r();
        u9.c_2 mapController2 = this.map;
        mapController2.B(marker -> hideMarker(marker));
    }


    public final boolean isShowMenu() {
        return this.showMenu2;
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    public final void setShowMenu(boolean z) {
        this.showMenu2 = z;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DeliveryZoneGoogleMapBinding bind = DeliveryZoneGoogleMapBinding.bind(view);
        this.binding = bind;
        boolean isShowZones = AppSettings.isShowDeliveryZones();
        Bundle arguments = getArguments();
        // With no arguments bundle, showMenu2 is false.
        this.showMenu2 = arguments != null ? arguments.getBoolean("showMenuArg", false) : false;
        FragmentActivity activity = getActivity();
        View view2 = null;
        BaseNavDrawerActivity navDrawerActivity = activity instanceof BaseNavDrawerActivity ? (BaseNavDrawerActivity) activity : null;
        if (navDrawerActivity != null) {
            DeliveryZoneGoogleMapBinding deliveryZoneGoogleMapBinding = this.binding;
            navDrawerActivity.setupToolbar(deliveryZoneGoogleMapBinding.toolbarContainer.toolbar);
        }
        // With showMenu2 true, the nav-drawer activity's toolbar is hidden.
        if (this.showMenu2) {
            BaseNavDrawerActivity baseNavDrawerActivity = navDrawerActivity;
            if (baseNavDrawerActivity != null) {
                view2 = baseNavDrawerActivity.getToolbar();
            }
            o_2.e(view2);
            view2.setVisibility(View.GONE);
        }
        // -2 is the WRAP_CONTENT value for both width and height; the setup methods only add
        // gravity END.
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(-2, -2);
        // Zone tabs appear only for a logged-in session with zones shown; every other case gets
        // the store-only toolbar.
        if (Application.getComponent().getSession().isLoggedIn()) {
            if (isShowZones) {
                setupZoneToolbar(params);
            } else {
                setupStoreToolbar(params);
            }
        } else {
            setupStoreToolbar(params);
        }
        Analytics.trackScreen("mirotra.customer.deliveryzone");
        // A new u9.k_2 replaces whatever is in mapContainer, and B2 receives this fragment, the
        // u9.g_2 whose K0 takes the map.
        u9.k_2 mapFragment = new u9.k_2();
        getChildFragmentManager().beginTransaction().replace(R.id.mapContainer, mapFragment, null).commit();
        mapFragment.B2(this);
    }


    /**
     * These public access$ methods let ZonesResponseHandler, a separate class, read and write the
     * private fields and call private methods.
     */
    public static final void access$drawZones(DeliveryZoneGoogleMapFragment fragment, List zones) {
        fragment.drawZones(zones);
    }

    public static final AvailableCurrency access$getCurrency$p(DeliveryZoneGoogleMapFragment fragment) {
        return fragment.currency;
    }

    public static final DisplayMode access$getMode$p(DeliveryZoneGoogleMapFragment fragment) {
        return fragment.mode;
    }

    public static final List access$getZones$p(DeliveryZoneGoogleMapFragment fragment) {
        return fragment.zones;
    }

    public static final Map access$getMarkerStores$p(DeliveryZoneGoogleMapFragment fragment) {
        return fragment.markerStores;
    }

    public static final List access$getStores$p(DeliveryZoneGoogleMapFragment fragment) {
        return fragment.stores;
    }

    public static final void access$centerCamera(DeliveryZoneGoogleMapFragment fragment, Location location) {
        fragment.centerCamera(location);
    }

    public static final void access$zoomToStores(DeliveryZoneGoogleMapFragment fragment) {
        fragment.zoomToStores();
    }

    public static final void access$setCurrency$p(DeliveryZoneGoogleMapFragment fragment, AvailableCurrency availableCurrency) {
        fragment.currency = availableCurrency;
    }

    public static final void access$setZones$p(DeliveryZoneGoogleMapFragment fragment, List list) {
        fragment.zones = list;
    }

    public static final void access$setStores$p(DeliveryZoneGoogleMapFragment fragment, List list) {
        fragment.stores = list;
    }

    public static final void access$setZoom$p(DeliveryZoneGoogleMapFragment fragment, float f) {
        fragment.zoom = f;
    }

    public static final void access$showStores(DeliveryZoneGoogleMapFragment fragment, List list, boolean z) {
        fragment.showStores(list, z);
    }

    /**
     * Both builders set layoutIdArg to the delivery_zone_google_map layout; only createWithMenu
     * sets showMenuArg, so create() leaves showMenu2 false.
     */
    public static final class Factory {
        public final DeliveryZoneGoogleMapFragment create() {
            Bundle arguments = new Bundle();
            arguments.putInt("layoutIdArg", R.layout.delivery_zone_google_map);
            DeliveryZoneGoogleMapFragment fragment = new DeliveryZoneGoogleMapFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        public final DeliveryZoneGoogleMapFragment createWithMenu(boolean isShowMenu) {
            Bundle arguments = new Bundle();
            arguments.putInt("layoutIdArg", R.layout.delivery_zone_google_map);
            arguments.putBoolean("showMenuArg", isShowMenu);
            DeliveryZoneGoogleMapFragment fragment = new DeliveryZoneGoogleMapFragment();
            fragment.setArguments(arguments);
            return fragment;
        }

        private Factory() {
        }
    }

}
