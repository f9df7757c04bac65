/*
 * Shows stores on a MapKit map and reports a tapped store to the parent fragment. The store list
 * arrives as a JSON string and is parsed with Gson in onCreate. onViewCreated centers the map on
 * the cached user location when present, then adds one pin per store that has coordinates. Tapping
 * a pin finds the matching store, passes it to selectStore, and adds a balloon placemark with the
 * store details that hides itself when tapped. The parent can later center the map on an address
 * with onStoreSelected, and onStart and onStop forward the lifecycle to the map and MapKit.
 */
package com.mirotra.customer.core.order.fragments;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.location.LocationProvider;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.misc.ViewHelpers;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.models.PlacemarkData;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.StoreLessDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class StoreOnYandexMapFragment extends BaseFragment {
    public static final String LIST_TAG = "StoreListOnYandexMapFragment";
    /**
     * Returned by getScreenName.
     */
    private static final String MAP_TAG = "StoreOnMapSelectionFragment";

    private MapView mapView;
    /**
     * Starts empty so showStores has a list to work with when there are no arguments.
     */
    private List<StoreLessDto> stores = new ArrayList<>();
    private PosLocation userLocation;
    /**
     * One listener, registered on the whole collection in showStores, serves every pin; each pin
     * carries PlacemarkData as user data to identify its store.
     */
    private final MapObjectTapListener tapListener = new MapObjectTapListener() {
        @Override
        public boolean onMapObjectTap(@NonNull MapObject mapObject, @NonNull Point point) {
            // Вызывается при клике на точку - отобразить подсказку с названием ресторана
            Object userData = mapObject.getUserData();
            // Objects without PlacemarkData are ignored but still reported as handled by the
            // return below.
            if (userData instanceof PlacemarkData) {
                PlacemarkData store = (PlacemarkData) userData;

                // Matches by name and pin coordinates, so only the tapped store is passed to
                // selectStore.
                for (StoreLessDto s : stores) {
                    LatLng sLatLng = s.address != null ? s.address.toLatLng() : null;
                    // Exact double equality is used against the coordinates that showStores copied
                    // from toLatLng into PlacemarkData.
                    if (s.name.equals(store.getName()) && sLatLng != null
                            && sLatLng.latitude == store.getLatitude()
                            && sLatLng.longitude == store.getLongitude()) {
                        // The parent fragment must be a PromoCodesCallbacksProxy, as cast in
                        // getParentCallbacks.
                        getParentCallbacks().selectStore(s);
                        break;
                    }
                }
                // Adds a separate placemark at the pin's point, drawn from a view built by
                // inflateBalloon, with its own listener that hides it on tap; each tap on a pin
                // adds another balloon.
                mapView.getMap().getMapObjects().addPlacemark(new Point(store.getLatitude(), store.getLongitude()), new ViewProvider(ViewHelpers.inflateBalloon(getContext(), store))).addTapListener(this::hideOnTap);
            }
            return true;
        }

        // Hiding leaves the object in the collection; returning false reports the tap as not
        // handled by this listener.
        private boolean hideOnTap(@NonNull MapObject mapObject, @NonNull Point point) {
            mapObject.setVisible(false);
            return false;
        }
    };

    /**
     * Zoom 12 with no rotation or tilt, animated smoothly with duration 1; the null last argument
     * means no completion callback.
     */
    private void moveCameraTo(Location location) {
       mapView.getMap().move(
                new CameraPosition(new Point(location.getLatitude(), location.getLongitude()), 12.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }

    /**
     * Takes the store list as a JSON string, which onCreate parses as List<StoreLessDto>.
     */
    public static Fragment newInstance(@NonNull String storeList) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.order_f_store_yandex_map);
        bundle.putString("store_list_dto", storeList);

        StoreOnYandexMapFragment fragment = new StoreOnYandexMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void showStores(List<StoreLessDto> stores) {
        PlacemarkMapObject placemark;
        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        // Clears earlier placemarks first, so calling this again replaces pins instead of stacking
        // them.
        mapObjects.clear();
        mapView.getMap().getMapObjects().clear();

        for (StoreLessDto s : stores) {
            LatLng latLng = null;
            if (s.address != null) {
                latLng = s.address.toLatLng();
            }
            // Stores without an address, or whose address gives no coordinates, get no pin and so
            // cannot be tapped.
            if (latLng == null) continue;
            Point location = new Point(latLng.latitude, latLng.longitude);
            // Each pin uses the same resource icon; PlacemarkData carries the coordinates, name,
            // id, description and formatted address that the tap listener and balloon read.
            placemark = mapObjects.addPlacemark(location, ImageProvider.fromResource(requireActivity(), R.drawable.ic_pin));
            placemark.setUserData(
                    new PlacemarkData(
                            latLng.latitude,
                            latLng.longitude,
                            ImageProvider.fromResource(requireActivity(), R.drawable.ic_pin),
                            s.name,
                            s.id,
                            s.description,
                            DateFormatter.formatAddress(s.address)
                    )
            );
        }
        mapObjects.addTapListener(tapListener);
    }

    @Override
    protected String getScreenName() {
        return MAP_TAG;
    }

    /**
     * Unchecked cast: the parent fragment must implement PromoCodesCallbacksProxy, or a pin tap
     * throws ClassCastException.
     */
    private PromoCodesCallbacksProxy getParentCallbacks() {
        return (PromoCodesCallbacksProxy) getParentFragment();
    }

    /**
     * Ignored before onViewCreated, when no map exists yet, and for addresses without coordinates;
     * otherwise the camera is centered on the address.
     */
    public void onStoreSelected(AddressModel address) {
        if (mapView == null)
            return;

        if (address != null && address.toLatLng() != null) {
            LatLng latLng = address.toLatLng();
            moveCameraTo(LocationProvider.createLocation(latLng.latitude, latLng.longitude));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // MapKit is set up here, before the view holding the MapView is created later in the
        // lifecycle.
        MapKitInitializer.initialize(requireContext());

        Bundle bundle = getArguments();
        if (bundle != null) {
            String storeList = bundle.getString("store_list_dto");

            Type listType = new TypeToken<List<StoreLessDto>>() {
            }.getType();
            // Parses the JSON from newInstance; without arguments the empty starting list stays.
            stores = JsonUtils.getGson().fromJson(storeList, listType);
        }
        // Read once here; it may be null, in which case onViewCreated leaves the camera where it
        // is.
        userLocation = Application.getComponent().getLocationProvider().getCachedLocation();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // Only the first permission result is checked; when it is granted, GPS is checked through
        // the location provider.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            Application.getComponent().getLocationProvider().checkGps(getActivity(), false, true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // MapKit expects both the MapView and the factory instance to receive the start and stop
        // calls.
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
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mapView = (MapView) v.findViewById(R.id.mapview);

        // Both the cached location and its converted Location must be non-null before the camera
        // moves.
        if (userLocation != null && userLocation.toLocation() != null) {
            moveCameraTo(userLocation.toLocation());
        }

        // Pins are added after the camera move, from the list parsed in onCreate.
        showStores(stores);
    }
}
