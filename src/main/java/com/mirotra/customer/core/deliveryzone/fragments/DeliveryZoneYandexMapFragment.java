/*
 * Shows either delivery-zone polygons or store pins on a Yandex MapKit map, and opens a balloon
 * view when one of them is tapped. Lifecycle callbacks bind the view, create one map-object
 * sub-collection and start a 500 ms camera poller. Loaders fetch the tenant and its zones, or the
 * store list, and draw the results into that collection. A tap on a polygon or pin animates the
 * camera, then after 600 ms adds a balloon placemark, records it in selectedPlacemark and nudges
 * the camera so the balloon fits. The poller, the map input listener and switchMode remove that
 * balloon again, while isProgrammaticMove and balloonShownAt keep the fragment's own camera moves
 * from closing it.
 */
package com.mirotra.customer.core.deliveryzone.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.map.BaseMapObjectCollection;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.IconStyle;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.base.activities.BaseNavDrawerActivity;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AppSettings;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.misc.ViewHelpers;
import com.mirotra.customer.core.common.models.AvailableCurrency;
import com.mirotra.customer.core.common.models.PlacemarkData;
import com.mirotra.customer.core.deliveryzone.models.DeliveryZone;
import com.mirotra.customer.core.deliveryzone.network.dto.DeliveryZoneStoreInfoDto;
import com.mirotra.customer.core.store.entity.StoreQuery;
import com.mirotra.customer.core.store.network.dtos.CompactDeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.mirotra.customer.core.store.network.dtos.TenantDeliveryZonesRequestDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import databinding.DeliveryZoneYandexMapBinding;

import ik.Unit;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jk.CollectionsKt;

import ok.EnumEntries;
import ok.EnumEntriesKt;

import uk.Function1;

import vk.DefaultConstructorMarker;
import vk.Lambda;

import zm.b_2;
import zm.f_2;

public final class DeliveryZoneYandexMapFragment extends BaseFragment implements MapObjectTapListener {
    public static final Factory FACTORY = new Factory(null);
    public static final String TAG = "DeliveryZoneYandexMapFragment";
    public static final int $stable = 8;
    private DeliveryZoneYandexMapBinding binding;
    /**
     * Sub-collection created in onViewCreated that holds every polygon, pin and balloon this
     * fragment adds, so switchMode can clear just these objects. Every method that draws needs it
     * to be set.
     */
    private MapObjectCollection mapObjectCollection;
    /**
     * Zoom that animateToPointDefault falls back to. ZonesResponseCallback overwrites it with the
     * zoom computed for the loaded zones.
     */
    float defaultZoom = 12.0f;
    /**
     * Last non-empty zone list from ZonesResponseCallback. switchMode re-renders this list instead
     * of reloading whenever it is not empty.
     */
    private List<? extends CompactDeliveryZoneDto> deliveryZones = CollectionsKt.n();
    /**
     * Currency passed to the zone balloon. loadDeliveryZones replaces it with the tenant's
     * currency before zones are requested.
     */
    private AvailableCurrency currency = AvailableCurrency.USD;
    /**
     * Stores whose pins addStorePlacemarks draws. Each store load replaces the whole list.
     */
    private List<? extends StoreLessDto> stores = CollectionsKt.n();
    /**
     * Current tab. Store results from loadStores are dropped unless this is STORE.
     */
    private ViewMode mode = ViewMode.DELIVERY_ZONE;
    /**
     * Read from the arguments in onCreate. When true, onViewCreated hides the host activity's
     * toolbar.
     */
    private boolean isFromMapButton;
    /**
     * Incremented by each loadStores call, and each callback holds the value it started with.
     * Example: two quick taps on the stores tab give generations 1 and 2, so results tagged 1 are
     * dropped.
     */
    private int storesRequestGeneration;
    /**
     * Coordinates of the last non-empty loadStorePoints result, used only to fit the camera around
     * all stores.
     */
    private final List<Point> storePoints = new ArrayList<>();
    /**
     * Main-thread handler that runs the poller, the 600 ms balloon delays and the
     * isProgrammaticMove reset, so all of them run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Balloon placemark currently shown, or null. removeSelectedBalloon and the balloon tap
     * listeners clear it.
     */
    private PlacemarkMapObject selectedPlacemark;
    /**
     * Camera state seen by the previous poll. It is null until the first poll, which only records
     * it.
     */
    private CameraPosition lastCameraPosition;
    /**
     * True from the start of animateToPoint until 600 ms later, which covers its 0.5 s animation.
     * While it is set, the poller neither compares nor records camera positions.
     */
    private boolean isProgrammaticMove;
    /**
     * Time in milliseconds when the last balloon was added. Camera changes within 1000 ms of it do
     * not close the balloon.
     */
    private long balloonShownAt;
    // Polls the camera every 500 ms and hides the balloon once the map has been moved.
    private final Runnable cameraPoller = new Runnable() {
        @Override
        public void run() {
            DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding;
            // The fragment's own animation is running, so the poller checks again in 500 ms
            // without touching lastCameraPosition. As a result, the first poll after the animation
            // compares against the camera from before it.
            if (DeliveryZoneYandexMapFragment.this.isProgrammaticMove) {
                DeliveryZoneYandexMapFragment.this.handler.postDelayed(this, 500L);
                return;
            }
            deliveryZoneYandexMapBinding = DeliveryZoneYandexMapFragment.this.binding;
            Map map = deliveryZoneYandexMapBinding.mapView.getMapWindow().getMap();
            final DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = DeliveryZoneYandexMapFragment.this;
            CameraPosition cameraPosition = map.getCameraPosition();
            // Zoom, latitude and longitude are compared exactly, so any difference at all counts
            // as the map having moved.
            if (deliveryZoneYandexMapFragment.lastCameraPosition != null) {
                if (cameraPosition.getZoom() == deliveryZoneYandexMapFragment.lastCameraPosition.getZoom()) {
                    Point target = cameraPosition.getTarget();
                    CameraPosition cameraPosition2 = deliveryZoneYandexMapFragment.lastCameraPosition;
                    Point target2 = cameraPosition2.getTarget();
                    if (target.getLatitude() == target2.getLatitude()) {
                        Point target3 = cameraPosition.getTarget();
                        CameraPosition cameraPosition3 = deliveryZoneYandexMapFragment.lastCameraPosition;
                        Point target4 = cameraPosition3.getTarget();
                        if (target3.getLongitude() == target4.getLongitude()) {
                            deliveryZoneYandexMapFragment.lastCameraPosition = cameraPosition;
                            deliveryZoneYandexMapFragment.handler.postDelayed(this, 500L);
                            return;
                        }
                    }
                }
                // Grace period: showStoreBalloon and showZoneBalloon shift the camera for 0.3 s
                // right after setting balloonShownAt, and the position left over from before
                // animateToPoint also differs. Changes within 1000 ms are therefore only recorded.
                // Example: a balloon added at t=0 and a change seen at t=400 is just stored, while
                // a pan seen at t=1500 removes the balloon.
                if (System.currentTimeMillis() - deliveryZoneYandexMapFragment.balloonShownAt > 1000) {
                    deliveryZoneYandexMapFragment.removeSelectedBalloon();
                }
            }
            deliveryZoneYandexMapFragment.lastCameraPosition = cameraPosition;
            deliveryZoneYandexMapFragment.handler.postDelayed(this, 500L);
        }
    };
    /**
     * Taps that reach the map itself close the open balloon. Taps on map objects go to
     * onMapObjectTap, which returns true.
     */
    private final InputListener mapInputListener = new InputListener() {
        @Override
        public void onMapTap(Map map, Point point) {
            DeliveryZoneYandexMapFragment.this.removeSelectedBalloon();
        }

        @Override
        public void onMapLongTap(Map map, Point point) {
            // Long taps are ignored.
        }
    };
    private static final String ARG_FROM_MAP_BUTTON = "is_from_map_button";
    private static final String ARG_LAYOUT_ID = "layout_id";

    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Context context = requireContext();
        MapKitInitializer.initialize(context);
        Bundle arguments = getArguments();
        this.isFromMapButton = arguments != null ? arguments.getBoolean(ARG_FROM_MAP_BUTTON, false) : false;
        // Same condition as initToolbar, so the first data loaded (zones, or the plain store list)
        // matches the toolbar that is built later.
        if (Application.getComponent().getTenantRepository().hasTenant() && AppSettings.isShowDeliveryZones()) {
            loadDeliveryZones();
        } else {
            loadStorePoints();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.delivery_zone_yandex_map, container, false);
        return inflate;
    }

    @Override
    public boolean onMapObjectTap(MapObject mapObject, Point point) {
        removeSelectedBalloon();
        final Object userData = mapObject.getUserData();
        if (userData instanceof PlacemarkData) {
            Point point2 = new Point(((PlacemarkData) userData).getLatitude(), ((PlacemarkData) userData).getLongitude());
            final Point offsetPoint = offsetPoint(point2, 5.0E-4d);
            animateToPoint(offsetPoint, 15.0f);
            // The 600 ms delay outlasts animateToPoint's 0.5 s move, so the balloon is placed and
            // focused on the settled camera.
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DeliveryZoneYandexMapFragment.openStoreBalloon(DeliveryZoneYandexMapFragment.this, userData, offsetPoint);
                }
            }, 600L);
        } else if (userData instanceof DeliveryZone) {
            PolygonMapObject polygonMapObject = mapObject instanceof PolygonMapObject ? (PolygonMapObject) mapObject : null;
            Polygon geometry = polygonMapObject != null ? polygonMapObject.getGeometry() : null;
            LinearRing outerRing = geometry != null ? geometry.getOuterRing() : null;
            List<Point> points = outerRing != null ? outerRing.getPoints() : null;
            Point computeCentroid = points != null ? computeCentroid(points) : null;
            offsetPoint(computeCentroid == null ? point : computeCentroid, 3.0E-4d);
            animateToPoint(point, 12.0f);
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DeliveryZoneYandexMapFragment.openZoneBalloon(DeliveryZoneYandexMapFragment.this, userData, point);
                }
            }, 600L);
        }
        return true;
    }

    /**
     * Runs from the delayed runnable. The cast holds because only the PlacemarkData branch posts
     * it.
     */
    private static final void openStoreBalloon(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, Object obj, Point balloonPoint) {
        deliveryZoneYandexMapFragment.showStoreBalloon((PlacemarkData) obj, balloonPoint);
    }

    /**
     * Runs from the delayed runnable. The cast holds because only the DeliveryZone branch posts
     * it.
     */
    private static final void openZoneBalloon(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, Object obj, Point point) {
        deliveryZoneYandexMapFragment.showZoneBalloon((DeliveryZone) obj, point);
    }

    @Override
    public void onStart() {
        super.onStart();
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding = this.binding;
        deliveryZoneYandexMapBinding.mapView.onStart();
        MapKitFactory.getInstance().onStart();
        this.handler.post(this.cameraPoller);
    }

    @Override
    public void onStop() {
        super.onStop();
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding = this.binding;
        deliveryZoneYandexMapBinding.mapView.onStop();
        MapKitFactory.getInstance().onStop();
        this.handler.removeCallbacks(this.cameraPoller);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Map map;
        MapObjectCollection it;
        super.onViewCreated(view, savedInstanceState);
        DeliveryZoneYandexMapBinding bind = DeliveryZoneYandexMapBinding.bind(view);
        this.binding = bind;
        FragmentActivity activity = getActivity();
        BaseNavDrawerActivity baseNavDrawerActivity = activity instanceof BaseNavDrawerActivity ? (BaseNavDrawerActivity) activity : null;
        if (baseNavDrawerActivity != null) {
            DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding = this.binding;
            baseNavDrawerActivity.setupToolbar(deliveryZoneYandexMapBinding.toolbarLayout.toolbar);
        }
        // Opened from the map button, so the host toolbar is hidden. Only a BaseNavDrawerActivity
        // host exposes that toolbar.
        if (this.isFromMapButton) {
            View toolbar = baseNavDrawerActivity != null ? baseNavDrawerActivity.getToolbar() : null;
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
        }
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding2 = this.binding;
        MapWindow mapWindow2 = deliveryZoneYandexMapBinding2.mapView.getMapWindow();
        // A null anywhere along the window, map or map-objects chain leaves addCollection null and
        // fails fast below, rather than later in every draw call.
        MapObjectCollection addCollection = (mapWindow2 == null || (map = mapWindow2.getMap()) == null || (it = map.getMapObjects()) == null) ? null : it.addCollection();
        if (addCollection == null) {
            throw new IllegalStateException("Map objects could not be initialized");
        }
        this.mapObjectCollection = addCollection;
        setupMapListeners();
        initToolbar();
    }

    /**
     * Removing before adding keeps a single registration of the same listener if this fragment
     * instance creates its view again.
     */
    private final void setupMapListeners() {
        Log.d(TAG, "Setting up map listeners");
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding = this.binding;
        Map map = deliveryZoneYandexMapBinding.mapView.getMapWindow().getMap();
        map.removeInputListener(this.mapInputListener);
        map.addInputListener(this.mapInputListener);
        Log.d(TAG, "InputListener registered");
    }

    private final void initToolbar() {
        Toolbar.LayoutParams layoutParams = new Toolbar.LayoutParams(-2, -2);
        layoutParams.gravity = 8388613;
        if (Application.getComponent().getTenantRepository().hasTenant() && AppSettings.isShowDeliveryZones()) {
            configureDeliveryZoneToolbar(layoutParams);
        } else {
            setupStoreOnlyToolbar(layoutParams);
        }
    }

    /**
     * Shows the zones and stores buttons, with zones checked to match the initial DELIVERY_ZONE
     * mode. Each button switches mode on click.
     */
    private final void configureDeliveryZoneToolbar(Toolbar.LayoutParams layoutParams) {
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding = this.binding;
        deliveryZoneYandexMapBinding.toolbarLayout.toolbar.setTitle(getString(R.string.navDrawer_delivery_zones));
        layoutParams.gravity = 8388613;
        deliveryZoneYandexMapBinding.modeSwitcher.zonesButton.setText(R.string.navDrawer_delivery_zones);
        deliveryZoneYandexMapBinding.modeSwitcher.zonesButton.setVisibility(View.VISIBLE);
        deliveryZoneYandexMapBinding.modeSwitcher.zonesButton.setChecked(true);
        deliveryZoneYandexMapBinding.modeSwitcher.zonesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DeliveryZoneYandexMapFragment.onDeliveryZoneTabClick(DeliveryZoneYandexMapFragment.this, view);
            }
        });
        deliveryZoneYandexMapBinding.modeSwitcher.middleButton.setVisibility(View.GONE);
        deliveryZoneYandexMapBinding.modeSwitcher.storesButton.setText(R.string.storeListActivity);
        deliveryZoneYandexMapBinding.modeSwitcher.storesButton.setVisibility(View.VISIBLE);
        deliveryZoneYandexMapBinding.modeSwitcher.storesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                DeliveryZoneYandexMapFragment.onStoreTabClick(DeliveryZoneYandexMapFragment.this, view);
            }
        });
    }

    private static final void onDeliveryZoneTabClick(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, View view) {
        deliveryZoneYandexMapFragment.switchMode(ViewMode.DELIVERY_ZONE);
    }

    private static final void onStoreTabClick(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, View view) {
        deliveryZoneYandexMapFragment.switchMode(ViewMode.STORE);
    }

    /**
     * Hides the whole switcher and goes straight to store mode, which clears the collection and
     * starts loadStores.
     */
    private final void setupStoreOnlyToolbar(Toolbar.LayoutParams layoutParams) {
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding = this.binding;
        deliveryZoneYandexMapBinding.toolbarLayout.toolbar.setTitle(getString(R.string.storeListActivity));
        layoutParams.gravity = 8388613;
        deliveryZoneYandexMapBinding.modeSwitcherContainer.setVisibility(View.GONE);
        deliveryZoneYandexMapBinding.modeSwitcher.zonesButton.setVisibility(View.GONE);
        deliveryZoneYandexMapBinding.modeSwitcher.middleButton.setVisibility(View.GONE);
        switchMode(ViewMode.STORE);
    }

    /**
     * Clears every object in the sub-collection, including zones, pins and any balloon, before
     * drawing the new mode.
     */
    private final void switchMode(ViewMode viewMode) {
        BaseMapObjectCollection baseMapObjectCollection = this.mapObjectCollection;
        baseMapObjectCollection.clear();
        this.mode = viewMode;
        switch (viewMode) {
            case DELIVERY_ZONE:
                // Zone mode re-renders cached zones and fetches only when none are cached. Store
                // mode always starts a new loadStores.
                if (this.deliveryZones.isEmpty()) {
                    loadDeliveryZones();
                } else {
                    renderDeliveryZones(this.deliveryZones);
                }
                break;
            case STORE:
                loadStores();
                break;
            default:
                break;
        }
    }

    /**
     * Draws each polygon of each zone as one outer ring with no holes, converting LatLng pairs to
     * MapKit points, with stroke and fill both in the zone's color. Null or empty input draws
     * nothing, and zones with null polygons are skipped.
     */
    private final void renderDeliveryZones(List<? extends CompactDeliveryZoneDto> zones) {
        if (zones == null || zones.isEmpty()) {
            return;
        }
        for (CompactDeliveryZoneDto compactDeliveryZoneDto : zones) {
            List<List<LatLng>> polygons = compactDeliveryZoneDto.getPolygons();
            if (polygons != null) {
                for (List<LatLng> list2 : polygons) {
                    ArrayList<Point> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list2, 10));
                    for (LatLng latLng : list2) {
                        arrayList.add(new Point(latLng.latitude, latLng.longitude));
                    }
                    MapObjectCollection mapObjectCollection = this.mapObjectCollection;
                    PolygonMapObject addPolygon = mapObjectCollection.addPolygon(new Polygon(new LinearRing(arrayList), new ArrayList()));
                    if (addPolygon != null) {
                        addPolygon.setStrokeColor(compactDeliveryZoneDto.color);
                        addPolygon.setFillColor(compactDeliveryZoneDto.color);
                        addPolygon.addTapListener(this);
                        List<DeliveryZoneStoreInfoDto> prices = compactDeliveryZoneDto.prices;
                        // User data is a DeliveryZone built from the entry CollectionsKt.X returns
                        // for prices, or null when that entry is null. onMapObjectTap opens a zone
                        // balloon only for DeliveryZone data, so a null still closes the balloon
                        // but opens none.
                        DeliveryZoneStoreInfoDto deliveryZoneStoreInfoDto = (DeliveryZoneStoreInfoDto) CollectionsKt.X(prices);
                        addPolygon.setUserData(deliveryZoneStoreInfoDto != null ? new DeliveryZone(deliveryZoneStoreInfoDto.storeName, deliveryZoneStoreInfoDto.deliveryZoneId, deliveryZoneStoreInfoDto.deliveryPrice, deliveryZoneStoreInfoDto.minimumSumForDelivery, deliveryZoneStoreInfoDto.minimumSumForFreeDelivery) : null);
                    }
                }
            }
        }
    }

    /**
     * Adds one pin per entry in stores, tagged with PlacemarkData so that onMapObjectTap takes the
     * store branch. Pins already in the collection are not removed here. Unboxing latitude or
     * longitude throws if either is null, so every store needs both coordinates.
     */
    private final void addStorePlacemarks() {
        for (StoreLessDto storeLessDto : this.stores) {
            Point point = new Point(storeLessDto.address.latitude.doubleValue(), storeLessDto.address.longitude.doubleValue());
            MapObjectCollection mapObjectCollection = this.mapObjectCollection;
            PlacemarkMapObject addPlacemark = mapObjectCollection.addPlacemark(point);
            if (addPlacemark != null) {
                ImageProvider fromResource = ImageProvider.fromResource(getContext(), R.drawable.ic_pin_new);
                IconStyle iconStyle = new IconStyle();
                // Anchoring at the bottom centre puts the tip of the pin image on the store's
                // coordinate.
                iconStyle.setAnchor(new PointF(0.5f, 1.0f));
                Unit unit = Unit.INSTANCE;
                addPlacemark.setIcon(fromResource, iconStyle);
                addPlacemark.setUserData(buildStoreInfo(storeLessDto));
                addPlacemark.addTapListener(this);
                IconStyle iconStyle2 = new IconStyle();
                iconStyle2.setScale(1.0f);
                addPlacemark.setIconStyle(iconStyle2);
            }
        }
    }

    private final void loadStores() {
        // Each emitted store query gets the tenant id and defaults applied, then the first 100
        // stores are fetched. Every result replaces stores and adds pins without clearing the old
        // ones. Only the latest request applies its results, and only while in store mode.
        final int generation = ++this.storesRequestGeneration;
        b_2 storeQueries = Application.getComponent().getStoreQueryRepository().observeStoreQuery();
        Function1 filterPreparer = StoreFilterPreparer.INSTANCE;
        b_2 preparedQueries = storeQueries.A(o -> prepareStoresQuery(filterPreparer, o));
        Function1 listFetcher = StoreListFetcher.INSTANCE;
        b_2 storeLists = preparedQueries.r(o -> fetchStores(listFetcher, o));
        final class StoresCallback extends Lambda implements Function1 {
            public final void onStoresLoaded(List<StoreLessDto> list) {
                if (generation != DeliveryZoneYandexMapFragment.this.storesRequestGeneration || DeliveryZoneYandexMapFragment.this.mode != ViewMode.STORE) {
                    return;
                }
                DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = DeliveryZoneYandexMapFragment.this;
                deliveryZoneYandexMapFragment.stores = list;
                DeliveryZoneYandexMapFragment.this.addStorePlacemarks();
            }

            @Override
            public Object invoke(Object o) {
                onStoresLoaded((List) o);
                return Unit.INSTANCE;
            }

            StoresCallback() {
                super(1);
            }
        }
        Function1 storesCallback = new StoresCallback();
        addDisposable(storeLists.M(o -> deliverStores(storesCallback, o), throwable -> onStoresError((Throwable) throwable)));
    }

    /**
     * Packs what the balloon and store navigation need: coordinates, the pin image, name, id,
     * description and the address as formatted by DateFormatter.formatAddress. onStoreBalloonTap
     * later opens the store by this id.
     */
    private final PlacemarkData buildStoreInfo(StoreLessDto store) {
        double doubleValue = store.address.latitude.doubleValue();
        double doubleValue2 = store.address.longitude.doubleValue();
        ImageProvider fromResource = ImageProvider.fromResource(getContext(), R.drawable.ic_pin_new);
        String name = store.name;
        String id2 = store.id;
        String description = store.description;
        String formatAddress = DateFormatter.formatAddress(store.address);
        return new PlacemarkData(doubleValue, doubleValue2, fromResource, name, id2, description, formatAddress);
    }

    /**
     * Inflates the zone balloon with the current currency and adds it as a view-backed placemark
     * centred on point. If inflation yields null, nothing is shown. selectedPlacemark and
     * balloonShownAt are set before the camera shift, so the poller's grace period covers that
     * shift.
     */
    private final void showZoneBalloon(DeliveryZone zone, Point point) {
        View inflateDeliveryZoneBalloon = ViewHelpers.inflateDeliveryZoneBalloon(getContext(), zone, this.currency, true);
        if (inflateDeliveryZoneBalloon == null) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                resources.getDisplayMetrics();
            }
        }
        // measure(0, 0) passes unspecified specs, giving the balloon's natural height in pixels
        // for the camera shift.
        inflateDeliveryZoneBalloon.measure(0, 0);
        int measuredHeight = inflateDeliveryZoneBalloon.getMeasuredHeight();
        MapObjectCollection mapObjectCollection = this.mapObjectCollection;
        PlacemarkMapObject placemarkMapObject = null;
        PlacemarkMapObject addPlacemark = mapObjectCollection.addPlacemark(point, new ViewProvider(inflateDeliveryZoneBalloon));
        if (addPlacemark != null) {
            addPlacemark.setUserData(zone);
            IconStyle iconStyle = new IconStyle();
            iconStyle.setAnchor(new PointF(0.5f, 0.5f));
            // z-index 1 draws the balloon above objects with a lower z-index, such as the zone
            // polygons.
            iconStyle.setZIndex(Float.valueOf(1.0f));
            addPlacemark.setIconStyle(iconStyle);
            // Tapping the balloon hides it and forgets it. It then stays in the collection until
            // switchMode clears it.
            addPlacemark.addTapListener(new MapObjectTapListener() {
                @Override
                public final boolean onMapObjectTap(MapObject mapObject, Point point2) {
                    return DeliveryZoneYandexMapFragment.onZoneBalloonTap(DeliveryZoneYandexMapFragment.this, mapObject, point2);
                }
            });
            placemarkMapObject = addPlacemark;
        }
        this.selectedPlacemark = placemarkMapObject;
        this.balloonShownAt = System.currentTimeMillis();
        focusPointAboveBalloon(point, true, measuredHeight);
    }

    private static final boolean onZoneBalloonTap(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, MapObject mapObject, Point point) {
        mapObject.setVisible(false);
        deliveryZoneYandexMapFragment.selectedPlacemark = null;
        return true;
    }

    /**
     * Same flow as showZoneBalloon, but the balloon is anchored at its bottom centre so it sits
     * above point, and tapping it opens the store screen.
     */
    private final void showStoreBalloon(final PlacemarkData storeInfo, Point point) {
        View inflateBalloon = ViewHelpers.inflateBalloon(getContext(), storeInfo);
        if (inflateBalloon == null) {
            return;
        }
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                resources.getDisplayMetrics();
            }
        }
        inflateBalloon.measure(0, 0);
        int measuredHeight = inflateBalloon.getMeasuredHeight();
        MapObjectCollection mapObjectCollection = this.mapObjectCollection;
        PlacemarkMapObject placemarkMapObject = null;
        PlacemarkMapObject addPlacemark = mapObjectCollection.addPlacemark(point, new ViewProvider(inflateBalloon));
        if (addPlacemark != null) {
            addPlacemark.setUserData(storeInfo);
            IconStyle iconStyle = new IconStyle();
            iconStyle.setAnchor(new PointF(0.5f, 1.0f));
            iconStyle.setZIndex(Float.valueOf(1.0f));
            addPlacemark.setIconStyle(iconStyle);
            addPlacemark.addTapListener(new MapObjectTapListener() {
                @Override
                public final boolean onMapObjectTap(MapObject mapObject, Point point2) {
                    return DeliveryZoneYandexMapFragment.onStoreBalloonTap(DeliveryZoneYandexMapFragment.this, storeInfo, mapObject, point2);
                }
            });
            placemarkMapObject = addPlacemark;
        }
        this.selectedPlacemark = placemarkMapObject;
        this.balloonShownAt = System.currentTimeMillis();
        focusPointAboveBalloon(point, false, measuredHeight);
    }

    private static final boolean onStoreBalloonTap(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, PlacemarkData placemarkData, MapObject mapObject, Point point) {
        mapObject.setVisible(false);
        deliveryZoneYandexMapFragment.selectedPlacemark = null;
        // Opens the store by the id captured in buildStoreInfo. requireActivity throws if the
        // fragment has been detached by then.
        NavigationHelper.openStore(deliveryZoneYandexMapFragment.requireActivity(), placemarkData.getId());
        return true;
    }

    /**
     * Fetches the tenant. If the tenant has a zones key, this records its currency and requests
     * zones for its tenant id, the current time and that key, and ZonesResponseCallback renders
     * the result. A null tenant or null key stops the chain silently, and failures at either step
     * are only logged.
     */
    private final Unit loadDeliveryZones() {
        f_2 tenantRequest = Application.getComponent().getTenantRepository().loadTenant(true);
        final class TenantCallback extends Lambda implements Function1 {
            private void invokeZonesCallback(Function1 function, Object obj) {
                function.invoke(obj);
            }

            public final void onTenantLoaded(TenantFullDto dto) {
                if (dto != null) {
                    DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = DeliveryZoneYandexMapFragment.this;
                    if (dto.getZonesKey() != null) {
                        // The currency is set before the zone request, so every zone balloon
                        // opened afterwards shows the tenant's currency rather than USD.
                        deliveryZoneYandexMapFragment.currency = dto.currency;
                        f_2 zonesRequest = Application.getComponent().getDeliveryService()
                                .requestDeliveryZones(new TenantDeliveryZonesRequestDto(dto.tenantId, new Date(), dto.getZonesKey()));
                        Function1 zonesCallback = new ZonesResponseCallback(deliveryZoneYandexMapFragment);
                        deliveryZoneYandexMapFragment.addDisposable(zonesRequest.v(o -> invokeZonesCallback(zonesCallback, o),
                                e -> Log.e(TAG, "Error downloading delivery zones: " + ((Throwable) e).getMessage())));
                    }
                }
            }

            @Override
            public Object invoke(Object o) {
                onTenantLoaded((TenantFullDto) o);
                return Unit.INSTANCE;
            }

            TenantCallback() {
                super(1);
            }
        }
        Function1 tenantCallback = new TenantCallback();
        addDisposable(tenantRequest.v(o -> invokeOnTenantLoaded(tenantCallback, o),
                e -> Log.e(TAG, "Error loading the tenant: " + ((Throwable) e).getMessage())));
        return Unit.INSTANCE;
    }

    private static final void invokeOnTenantLoaded(Function1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * Plain vertex average rather than an area centroid, so a ring that repeats its first point
     * weights that point twice. Example: (0,0), (0,2), (2,2), (2,0) gives (1,1), and an empty list
     * gives (0,0).
     */
    private final Point computeCentroid(List<? extends Point> points) {
        if (points.isEmpty()) {
            return new Point(0.0d, 0.0d);
        }
        double latitudeSum = 0.0d;
        double longitudeSum = 0.0d;
        for (Point point : points) {
            latitudeSum += point.getLatitude();
            longitudeSum += point.getLongitude();
        }
        return new Point(latitudeSum / points.size(), longitudeSum / points.size());
    }

    /**
     * Store loader used from onCreate when zones are not shown, with no generation or mode checks.
     * Each non-empty result replaces stores and storePoints, fits the camera around all stores and
     * adds pins. An empty result changes nothing, and errors are only logged.
     */
    private final Unit loadStorePoints() {
        b_2 storeQueries = Application.getComponent().getStoreQueryRepository().observeStoreQuery();
        Function1 selectionPreparer = StoreSelectionPreparer.INSTANCE;
        b_2 preparedQueries = storeQueries.A(o -> prepareStorePointsQuery(selectionPreparer, o));
        Function1 selectionFetcher = StoreSelectionFetcher.INSTANCE;
        b_2 storeLists = preparedQueries.r(o -> fetchStorePoints(selectionFetcher, o));
        final class StorePointsCallback extends Lambda implements Function1 {
            public final void onStorePointsLoaded(List<StoreLessDto> list) {
                if (!list.isEmpty()) {
                    DeliveryZoneYandexMapFragment.this.stores = list;
                    // Cleared first so the camera fits only the latest result, not its union with
                    // earlier ones.
                    DeliveryZoneYandexMapFragment.this.storePoints.clear();
                    DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = DeliveryZoneYandexMapFragment.this;
                    for (StoreLessDto storeLessDto : list) {
                        deliveryZoneYandexMapFragment.storePoints.add(new Point(storeLessDto.address.latitude.doubleValue(), storeLessDto.address.longitude.doubleValue()));
                    }
                    if (!DeliveryZoneYandexMapFragment.this.storePoints.isEmpty()) {
                        DeliveryZoneYandexMapFragment.this.fitCameraToStorePoints();
                    }
                    DeliveryZoneYandexMapFragment.this.addStorePlacemarks();
                }
            }

            @Override
            public Object invoke(Object o) {
                onStorePointsLoaded((List) o);
                return Unit.INSTANCE;
            }

            StorePointsCallback() {
                super(1);
            }
        }
        Function1 storePointsCallback = new StorePointsCallback();
        storeLists.M(o -> deliverStorePoints(storePointsCallback, o), throwable -> onStorePointsError((Throwable) throwable));
        return Unit.INSTANCE;
    }

    /**
     * Requires a non-empty storePoints, because otherwise each scan leaves its extreme point null.
     * The box runs from the lowest latitude and longitude to the highest. The camera is centred on
     * the box midpoint at 90% of the zoom MapKit computes for the box, leaving a margin around
     * edge pins. Example: stores at (55.70, 37.50) and (55.80, 37.70) give centre (55.75, 37.60),
     * and a fitted zoom of 12 becomes 10.8.
     */
    private final void fitCameraToStorePoints() {
        Point minLatitudePoint = null;
        for (Point candidate : this.storePoints) {
            if (minLatitudePoint == null || Double.compare(minLatitudePoint.getLatitude(), candidate.getLatitude()) > 0) {
                minLatitudePoint = candidate;
            }
        }
        double minLatitude = minLatitudePoint.getLatitude();
        Point minLongitudePoint = null;
        for (Point candidate : this.storePoints) {
            if (minLongitudePoint == null || Double.compare(minLongitudePoint.getLongitude(), candidate.getLongitude()) > 0) {
                minLongitudePoint = candidate;
            }
        }
        double minLongitude = minLongitudePoint.getLongitude();
        Point southWest = new Point(minLatitude, minLongitude);
        Point maxLatitudePoint = null;
        for (Point candidate : this.storePoints) {
            if (maxLatitudePoint == null || Double.compare(maxLatitudePoint.getLatitude(), candidate.getLatitude()) < 0) {
                maxLatitudePoint = candidate;
            }
        }
        double maxLatitude = maxLatitudePoint.getLatitude();
        Point maxLongitudePoint = null;
        for (Point candidate : this.storePoints) {
            if (maxLongitudePoint == null || Double.compare(maxLongitudePoint.getLongitude(), candidate.getLongitude()) < 0) {
                maxLongitudePoint = candidate;
            }
        }
        double maxLongitude = maxLongitudePoint.getLongitude();
        Point northEast = new Point(maxLatitude, maxLongitude);
        BoundingBox boundingBox = new BoundingBox(southWest, northEast);
        Point point = new Point((boundingBox.getNorthEast().getLatitude() + boundingBox.getSouthWest().getLatitude()) / 2.0d, (boundingBox.getNorthEast().getLongitude() + boundingBox.getSouthWest().getLongitude()) / 2.0d);
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding = this.binding;
        CameraPosition cameraPosition = deliveryZoneYandexMapBinding.mapView.getMapWindow().getMap().cameraPosition(Geometry.fromBoundingBox(boundingBox));
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding2 = this.binding;
        // The move is not animated and keeps the azimuth and tilt MapKit computed for the box.
        deliveryZoneYandexMapBinding2.mapView.getMapWindow().getMap().move(new CameraPosition(point, cameraPosition.getZoom() * 0.9f, cameraPosition.getAzimuth(), cameraPosition.getTilt()));
    }

    /**
     * Moves smoothly to target over 0.5 s at the given zoom, with azimuth and tilt reset to 0.
     * isProgrammaticMove is raised first and cleared 600 ms later, so the poller ignores this
     * move. A null target does nothing.
     */
    final void animateToPoint(Point target, float zoom) {
        if (target != null) {
            this.isProgrammaticMove = true;
            DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding = this.binding;
            Map map = deliveryZoneYandexMapBinding.mapView.getMap();
            if (map != null) {
                map.move(new CameraPosition(target, zoom, 0.0f, 0.0f), new Animation(Animation.Type.SMOOTH, 0.5f), null);
            }
            this.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    DeliveryZoneYandexMapFragment.resetProgrammaticMove(DeliveryZoneYandexMapFragment.this);
                }
            }, 600L);
        }
    }

    // Uses the default zoom when bit 2 of the mask is set.
    static void animateToPointDefault(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, Point point, float zoom, int mask, Object unused) {
        // Example: ZonesResponseCallback passes zoom 0.0 with mask 2, so the move uses defaultZoom
        // instead.
        deliveryZoneYandexMapFragment.animateToPoint(point, (mask & 2) != 0 ? deliveryZoneYandexMapFragment.defaultZoom : zoom);
    }

    private static final void resetProgrammaticMove(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        deliveryZoneYandexMapFragment.isProgrammaticMove = false;
    }

    /**
     * Removes the balloon only while its placemark is still valid, for example not already dropped
     * by switchMode's clear(). Otherwise, or when no balloon is recorded, it only logs.
     */
    private final void removeSelectedBalloon() {
        PlacemarkMapObject placemarkMapObject = this.selectedPlacemark;
        if (placemarkMapObject != null) {
            if (!placemarkMapObject.isValid()) {
                placemarkMapObject = null;
            }
            if (placemarkMapObject != null) {
                BaseMapObjectCollection baseMapObjectCollection = this.mapObjectCollection;
                baseMapObjectCollection.remove(placemarkMapObject);
                this.selectedPlacemark = null;
                return;
            }
        }
        Log.d(TAG, "No valid balloon to hide");
    }

    /**
     * Prefers the map view's measured size. Before layout that size is 0, so the display size is
     * used instead, or 1080 by 1920 if even that is unavailable.
     */
    private final void focusPointAboveBalloon(Point point, boolean isZone, int balloonHeight) {
        DisplayMetrics displayMetrics = null;
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding2 = this.binding;
        int width = deliveryZoneYandexMapBinding2.mapView.getWidth();
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding3 = this.binding;
        int height = deliveryZoneYandexMapBinding3.mapView.getHeight();
        if (width > 0 && height > 0) {
            moveCameraForBalloon(point, width, height, isZone, balloonHeight);
            return;
        }
        Context context = getContext();
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                displayMetrics = resources.getDisplayMetrics();
            }
        }
        moveCameraForBalloon(point, displayMetrics != null ? displayMetrics.widthPixels : 1080, displayMetrics != null ? displayMetrics.heightPixels : 1920, isZone, balloonHeight);
    }

    // Moves the camera so that the balloon above the point stays visible.
    private final void moveCameraForBalloon(Point point, int screenWidth, int screenHeight, boolean isZone, int balloonHeight) {
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding = this.binding;
        MapWindow mapWindow = deliveryZoneYandexMapBinding.mapView.getMapWindow();
        Context context = getContext();
        float density = 1.0f;
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                DisplayMetrics displayMetrics = resources.getDisplayMetrics();
                if (displayMetrics != null) {
                    density = displayMetrics.density;
                }
            }
        }
        // Takes the world point under a spot below the screen centre, offset by 30% of
        // balloonHeight divided by density, and makes it the new centre, which moves the current
        // view up by that many pixels. Example: a 1080 by 1920 view, a 300 px balloon and density
        // 3.0 give screen point (540, 990), 30 px below centre. The shift is taken from the
        // current view, and point is used only if screenToWorld returns null.
        Point screenToWorld = mapWindow.screenToWorld(new ScreenPoint(screenWidth / 2.0f, (screenHeight * 0.5f) + ((balloonHeight / density) * 0.3f)));
        if (screenToWorld == null) {
            screenToWorld = point;
        }
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding2 = this.binding;
        // Keeps the current zoom while resetting azimuth and tilt. This 0.3 s move is not flagged
        // as programmatic.
        float zoom = deliveryZoneYandexMapBinding2.mapView.getMapWindow().getMap().getCameraPosition().getZoom();
        DeliveryZoneYandexMapBinding deliveryZoneYandexMapBinding3 = this.binding;
        Map map = deliveryZoneYandexMapBinding3.mapView.getMap();
        if (map != null) {
            map.move(new CameraPosition(screenToWorld, zoom, 0.0f, 0.0f), new Animation(Animation.Type.SMOOTH, 0.3f), null);
        }
    }

    /**
     * Shifts north by latitudeOffset degrees only. 5.0E-4 is roughly 55 m, since one degree of
     * latitude spans about 111 km.
     */
    private final Point offsetPoint(Point point, double latitudeOffset) {
        return new Point(point.getLatitude() + latitudeOffset, point.getLongitude());
    }

    /**
     * Bridges used by the two store loaders: they apply the shared Function1 singletons with
     * casts, and the error handlers below only log.
     */
    private static final StoreQuery prepareStoresQuery(Function1 function, Object obj) {
        return (StoreQuery) function.invoke(obj);
    }

    private static final b_2 fetchStores(Function1 function, Object obj) {
        return (b_2) function.invoke(obj);
    }

    private static final void deliverStores(Function1 function, Object obj) {
        function.invoke(obj);
    }

    private static final void logStoresError(Throwable throwable) {
        Log.e(TAG, "Error downloading stores: " + throwable.getMessage());
    }

    public static void onStoresError(Throwable throwable) {
        logStoresError(throwable);
    }

    private static final StoreQuery prepareStorePointsQuery(Function1 function, Object obj) {
        return (StoreQuery) function.invoke(obj);
    }

    private static final b_2 fetchStorePoints(Function1 function, Object obj) {
        return (b_2) function.invoke(obj);
    }

    private static final void deliverStorePoints(Function1 function, Object obj) {
        function.invoke(obj);
    }

    private static final void logStorePointsError(Throwable throwable) {
        Log.e(TAG, "Error downloading stores: " + throwable.getMessage());
    }

    public static void onStorePointsError(Throwable throwable) {
        logStorePointsError(throwable);
    }

    /**
     * Static bridges for other classes in this package. ZonesResponseCallback reaches the private
     * zone state and drawing through setDeliveryZones, getDeliveryZones, renderZones,
     * setDefaultZoom and animateToPointDefault.
     */
    public static final void renderZones(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, List zones) {
        deliveryZoneYandexMapFragment.renderDeliveryZones(zones);
    }

    public static final void placeStoreMarkers(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        deliveryZoneYandexMapFragment.addStorePlacemarks();
    }

    public static final void fitCamera(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        deliveryZoneYandexMapFragment.fitCameraToStorePoints();
    }

    public static final DeliveryZoneYandexMapBinding getBinding(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.binding;
    }

    public static final Handler getHandler(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.handler;
    }

    public static final List getDeliveryZones(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.deliveryZones;
    }

    public static final long getBalloonShownAt(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.balloonShownAt;
    }

    public static final CameraPosition getLastCameraPosition(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.lastCameraPosition;
    }

    public static final List getStorePoints(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.storePoints;
    }

    public static final void hideBalloon(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        deliveryZoneYandexMapFragment.removeSelectedBalloon();
    }

    public static final boolean isMovingProgrammatically(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment) {
        return deliveryZoneYandexMapFragment.isProgrammaticMove;
    }

    public static final void setCurrency(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, AvailableCurrency currency) {
        deliveryZoneYandexMapFragment.currency = currency;
    }

    public static final void setDeliveryZones(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, List zones) {
        deliveryZoneYandexMapFragment.deliveryZones = zones;
    }

    public static final void setLastCameraPosition(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, CameraPosition position) {
        deliveryZoneYandexMapFragment.lastCameraPosition = position;
    }

    public static final void setStores(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, List stores) {
        deliveryZoneYandexMapFragment.stores = stores;
    }

    public static final void setDefaultZoom(DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment, float zoom) {
        deliveryZoneYandexMapFragment.defaultZoom = zoom;
    }

    /**
     * Creates the fragment through the factory so its arguments bundle is set.
     */
    public static final DeliveryZoneYandexMapFragment newInstance() {
        return FACTORY.createFragment();
    }

    /**
     * When the flag is true, onViewCreated hides the host activity's toolbar.
     */
    public static final DeliveryZoneYandexMapFragment newInstanceFromMapButton(boolean isFromMapButton) {
        return FACTORY.createFragmentFromMapButton(isFromMapButton);
    }

    /**
     * Both methods store the layout id. Only createFragmentFromMapButton adds the map-button flag,
     * which otherwise reads as false in onCreate.
     */
    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        private Factory() {
        }

        public final DeliveryZoneYandexMapFragment createFragment() {
            DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = new DeliveryZoneYandexMapFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(DeliveryZoneYandexMapFragment.ARG_LAYOUT_ID, R.layout.delivery_zone_yandex_map);
            deliveryZoneYandexMapFragment.setArguments(bundle);
            return deliveryZoneYandexMapFragment;
        }

        public final DeliveryZoneYandexMapFragment createFragmentFromMapButton(boolean isFromMapButton) {
            DeliveryZoneYandexMapFragment deliveryZoneYandexMapFragment = new DeliveryZoneYandexMapFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(DeliveryZoneYandexMapFragment.ARG_LAYOUT_ID, R.layout.delivery_zone_yandex_map);
            bundle.putBoolean(DeliveryZoneYandexMapFragment.ARG_FROM_MAP_BUTTON, isFromMapButton);
            deliveryZoneYandexMapFragment.setArguments(bundle);
            return deliveryZoneYandexMapFragment;
        }
    }

    /**
     * Which set of map objects is drawn: zone polygons or store pins.
     */
    public enum ViewMode {
        DELIVERY_ZONE,
        STORE;

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }
    }
}
