/*
 * Shows one store on a Yandex MapKit map, with its delivery-zone polygons and a tappable pin.
 * onCreate initializes MapKit and parses the store JSON from the arguments, and store stays null
 * on failure. onViewCreated finds the MapView, adds the pin, draws the polygons and centres the
 * camera on the store. onStart and onStop forward the lifecycle to both the MapView and
 * MapKitFactory. Tapping the pin adds an info balloon at the store's position, and tapping that
 * balloon hides it.
 */
package com.mirotra.customer.core.store.fragments;

import android.content.Context;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonSyntaxException;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.MapObject;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.ui_view.ViewProvider;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.misc.ViewHelpers;
import com.mirotra.customer.core.common.models.PlacemarkData;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.List;

public class StoreOnYandexMapFragment extends BaseFragment {

    private static final String TAG = "StoreOnYandexMapFragment";

    private MapView mapView;
    private StoreFullDto store;

    //region main
    public static Fragment newInstance(String storeJson) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutIdArg", R.layout.browse_f_yandex_map);
        bundle.putString("store", storeJson);

        Fragment fragment = new StoreOnYandexMapFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @NonNull
    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Context context = requireContext();
        // MapKit is initialized here, before onViewCreated looks up the MapView.
        MapKitInitializer.initialize(context);

        BaseBundle arguments = getArguments();

        if (arguments != null) {
            String storeJson = arguments.getString("store");

            try {
                store = JsonUtils.getGson().fromJson(storeJson, StoreFullDto.class);
            } catch (JsonSyntaxException e) {
                Logger.debug(storeJson);
                Logger.logException(e);
                NavigationHelper.showErrorScreen(getContext());
            }
        }

        // On a parse failure store stays null, and onViewCreated then skips the map setup.
        if (store != null)
            requireActivity().setTitle(store.name);
    }

    @Override
    public void onStart() {
        super.onStart();
        // mapView is assigned in onViewCreated, which the fragment lifecycle runs before onStart.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapView = view.findViewById(R.id.mapview);

        // addStoreMarker checks store for null itself, so it runs before the early return.
        addStoreMarker(store);
        if (store == null)
            return;
        addDeliveryPolygons(store);
        // store's address must be non-null here; no check guards this line.
        moveCameraTo(new Point(store.address.latitude, store.address.longitude));
    }

    /**
     * Each delivery-zone ring is copied from Google LatLng values into MapKit Points and added as
     * a polygon with no inner rings.
     */
    private void addDeliveryPolygons(StoreFullDto store) {
        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();

        List<DeliveryZoneDto> zones = store.getDeliveryZones();

        if (zones != null && !zones.isEmpty()) {
            List<PolygonMapObject> polygonMapObjects = new ArrayList<>();
            // polygonCount always equals the index of the polygon just appended, so
            // get(polygonCount) returns the newly added object. Stroke and fill both take the
            // zone's colour.
            int polygonCount = 0;

            for (DeliveryZoneDto zone : zones) {
                List<List<LatLng>> polygons = zone.getPolygons();

                if (polygons == null || polygons.isEmpty()) {
                    continue;
                }

                for (List<LatLng> points : polygons) {
                    List<Point> pointList = new ArrayList<>();

                    for (LatLng point : points) {
                        pointList.add(new Point(point.latitude, point.longitude));
                    }

                    PolygonMapObject polygonMapObject = mapObjects.addPolygon(
                            new Polygon(new LinearRing(pointList), new ArrayList<>()));
                    polygonMapObjects.add(polygonMapObject);

                    polygonMapObjects.get(polygonCount).setStrokeColor(zone.getColor());
                    polygonMapObjects.get(polygonCount).setFillColor(zone.getColor());

                    polygonCount++;
                }
            }
        }
    }

    /**
     * Clearing the collection first removes every existing map object, polygons included. This
     * method must therefore run before addDeliveryPolygons, or the zones would be wiped.
     */
    private void addStoreMarker(StoreFullDto store) {
        if (store != null && mapView != null) {
            MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
            mapObjects.clear();

            PlacemarkMapObject placemark = mapObjects.addPlacemark(
                    new Point(store.address.latitude, store.address.longitude),
                    ImageProvider.fromResource(requireActivity(), R.drawable.ic_pin));
            // PlacemarkData carries the store's position, name, id, description and formatted
            // address. The tap listener uses it to build the balloon.
            placemark.setUserData(new PlacemarkData(
                    store.address.latitude, store.address.longitude,
                    ImageProvider.fromResource(requireActivity(), R.drawable.ic_pin),
                    store.name, store.id, store.description, DateFormatter.formatAddress(store.address)));

            // The listener sits on the whole collection, so taps on any object in it arrive there.
            // Only objects whose user data is PlacemarkData react.
            mapObjects.addTapListener(tapListener);
        }
    }

    /**
     * Kept in a final field so a single listener instance lives as long as the fragment and is the
     * one passed to each addTapListener call.
     */
    private final MapObjectTapListener tapListener = new MapObjectTapListener() {

        @Override
        public boolean onMapObjectTap(@NonNull MapObject mapObject, @NonNull Point point) {
            Object userData = mapObject.getUserData();

            if (userData instanceof PlacemarkData) {
                PlacemarkData placemarkData = (PlacemarkData) userData;

                // Each tap on the pin adds a new balloon placemark at the store's address. The
                // balloon carries no PlacemarkData, so tapping it never spawns another balloon.
                mapView.getMap()
                        .getMapObjects()
                        .addPlacemark(
                                new Point(store.address.latitude, store.address.longitude),
                                new ViewProvider(ViewHelpers.inflateBalloon(getContext(), placemarkData))
                        ).addTapListener((tappedObject, tappedPoint) -> hideObject(tappedObject, tappedPoint));
            }

            // Returning true marks the tap as handled, even when the object was not the store pin.
            return true;
        }

        // A tapped balloon is made invisible rather than removed from the collection.
        private static boolean hideObject(@NonNull MapObject mapObject, @NonNull Point point) {
            mapObject.setVisible(false);
            return false;
        }
    };

    /**
     * The camera moves to zoom 14 with no rotation or tilt, animated smoothly over one second,
     * with no completion callback.
     */
    private void moveCameraTo(Point point) {
        mapView.getMap().move(
                new CameraPosition(point, 14.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }
    //endregion
}
