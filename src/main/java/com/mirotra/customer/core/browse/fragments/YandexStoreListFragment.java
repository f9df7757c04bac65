/*
 * Shows stores as pins on a MapKit MapView, with a balloon shown on tap that opens the store.
 * MapKit is initialized and the cached user location read in onCreate; onViewCreated finds the
 * MapView, centers it on that location and draws the stores already held. onStart and onStop
 * forward to the MapView and MapKitFactory. The refresh button asks the presenter for stores in
 * the map's focus region, and the list passed to onStoresLoaded replaces stores and is redrawn.
 */
package com.mirotra.customer.core.browse.fragments;

import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import app.location.LocationProvider;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.VisibleRegion;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.browse.injection.presenters.StoreListPresenter;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.AnimationHelper;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.misc.ViewHelpers;
import com.mirotra.customer.core.common.models.PlacemarkData;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.List;

import events.StoresLoadedEvent;

import api.ApiHelper;

import rf.ComponentProvider;

import tf.StoreListView;

import w9.o_2;

public class YandexStoreListFragment extends BaseFragment implements StoreListView {
    public static final String TAG = "StoreListOnYandexMapFragment";
    private MapView mapView;
    /**
     * Read once in onCreate, so the first camera position uses the location cached at that time.
     */
    private PosLocation userLocation;
    private Button refreshButton;
    private List<StoreLessDto> stores = new ArrayList<>();

    private StoreListPresenter getPresenter()
    {
        return ((ComponentProvider) requireActivity()).getPresenter();
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_yandex_map);
        Fragment fragment = new YandexStoreListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs in onCreate, before onViewCreated looks up the MapView.
        com.mirotra.customer.core.common.MapKitInitializer.initialize(requireContext());
        userLocation = Application.getComponent().getLocationProvider().getCachedLocation();
    }

    @Override
    public void onStart() {
        super.onStart();
        // mapView is assigned in onViewCreated, which runs before onStart.
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
    }

    @Override
    protected void onViewReady(View view) {
        super.onViewReady(view);
        refreshButton = (Button) findView2(R.id.map_refreshSearchButton);
        setOnClickListenerById(R.id.map_refreshSearchButton, this::onRefreshClicked);
    }

    private void onRefreshClicked(View v)
    {
        searchInRegion();
    }

    /**
     * Uses the MapKit focus region, not getVisibleRegion, which returns null here.
     */
    private void searchInRegion()
    {
        VisibleRegion region = getMapVisibleRegion();
        if (region != null)
            getPresenter().loadStoresForVisibleRegion(region);
    }

    /**
     * Clears every map object, including any open balloon, then adds one pin per store with
     * coordinates; each pin's user data is a PlacemarkData with its coordinates, icon, name, id,
     * description and formatted address for the tap listener.
     */
    private void showPlacemarks(List<StoreLessDto> stores) {
        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        mapObjects.clear();
        mapView.getMap().getMapObjects().clear();
        for (StoreLessDto store : stores) {
            LatLng location = (store.address != null) ? store.address.toLatLng() : null;

            if (location == null) {
                continue;
            }

            mapObjects.addPlacemark(
                    new Point(location.latitude, location.longitude),
                    ImageProvider.fromResource(requireActivity(), com.yumasoft.ypos.sushiwhite.customer.R.drawable.ic_pin)
            ).setUserData(
                    new PlacemarkData(location.latitude, location.longitude,
                            ImageProvider.fromResource(requireActivity(), com.yumasoft.ypos.sushiwhite.customer.R.drawable.ic_pin), store.name, store.id, store.description, DateFormatter.formatAddress(store.address))
            );
        }
        // Attached to the whole collection rather than to each pin.
        mapObjects.addTapListener(tapListener);
    }

    /**
     * Kept in a field so every redraw attaches the same listener instance.
     */
    private final MapObjectTapListener tapListener = new MapObjectTapListener() {
        @Override
        public boolean onMapObjectTap(MapObject mapObject, Point point) {
            Object userData = mapObject.getUserData();
            // Balloon placemarks carry no user data, so they fail this check and the tap only
            // returns true.
            if (userData instanceof PlacemarkData) {
                PlacemarkData d = (PlacemarkData) userData;
                moveCamera(LocationProvider.createLocation(d.getLatitude(), d.getLongitude()));
                // The balloon is another placemark at the pin's position, built from the pin's
                // PlacemarkData, added after the camera starts moving there.
                mapView.getMap().getMapObjects().addPlacemark(new Point(d.getLatitude(), d.getLongitude()),
                        new ViewProvider(ViewHelpers.inflateBalloon(getContext(), d)))
                        .addTapListener(new MapObjectTapListener() {
                            @Override
                            public boolean onMapObjectTap(MapObject mapObject, Point point) {
                                // Tapping the balloon hides it; the store opens only when the data
                                // has an id.
                                mapObject.setVisible(false);
                                if (d.getId() != null)
                                    NavigationHelper.openStore(requireActivity(), d.getId());
                                return false;
                            }
                        });
            }
            return true;
        }
    };

    public VisibleRegion getMapVisibleRegion() {
        return (mapView != null) ?
                mapView.getMapWindow().getFocusRegion()
                : null;
    }

    /**
     * Zoom 12 with azimuth and tilt 0, over a smooth one-second animation; used for the user
     * location and for tapped pins.
     */
    private void moveCamera(Location userLocation) {
        mapView.getMap().move(
                new CameraPosition(new Point(userLocation.getLatitude(), userLocation.getLongitude()), 12f, 0f, 0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }

    @Override
    public void onStoresLoaded(StoresLoadedEvent event) {
        // Replaces the list and redraws at once, so mapView must already be set.
        stores = event.stores;
        showPlacemarks(stores);
    }

    @Override
    public void onStoreSelected(StoreLessDto store) {

    }

    @Override
    public void onStoresRefreshed() {
    }

    @Override
    public void onError(Throwable e) {
        if (!isHidden())
            ToastUtils.showShortToast(getContext(), ApiHelper.buildErrorInfo(e, requireContext()).getMessage());
    }

    @Override
    public void showLoading() {
        AnimationHelper.fadeOut(refreshButton,null);
    }

    @Override
    public o_2 getVisibleRegion() {
        return null;
    }

    @Override
    public void addStores(List<StoreLessDto> stores) {
        // Appended stores are not drawn until the next showPlacemarks call, from onStoresLoaded or
        // a new view.
        if (stores != null)
            this.stores.addAll(stores);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        mapView = (MapView)view.findViewById(R.id.mapview);
        // toLocation() can yield null, in which case the camera keeps its default position.
        if (userLocation != null && userLocation.toLocation() != null) {
            moveCamera(userLocation.toLocation());
        }

        // The only fade-in; once showLoading fades the button out, it stays hidden until the view
        // is recreated.
        AnimationHelper.fadeIn(refreshButton, null);

        showPlacemarks(stores);
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }
}
