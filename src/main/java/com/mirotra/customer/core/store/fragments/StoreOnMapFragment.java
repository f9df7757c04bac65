/*
 * Shows one store on a Google map, together with its delivery-zone polygons. The store arrives as
 * JSON in the arguments, is parsed in onViewCreated, and stays null if parsing fails. A new
 * SupportMapFragment is placed in mapContainer, and getMapAsync calls back onMapReady. That
 * method, and later the map-loaded callback, run addDeliveryZones, which draws the polygons,
 * places the single store marker and moves the camera. markerStores links each marker to its store
 * so the info window can look up the name and address.
 */
package com.mirotra.customer.core.store.fragments;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.JsonSyntaxException;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.StoreFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

public class StoreOnMapFragment extends BaseFragment implements OnMapReadyCallback {

    private static final String TAG = "StoreOnMapFragment";

    private SupportMapFragment mapFragment;
    private StoreFullDto store;
    /**
     * Holds at most one entry, because addStoreMarker clears it before adding a marker.
     */
    private Map<Marker, StoreFullDto> markerStores;

    //region main
    public static Fragment newInstance(String storeJson) {
        Fragment r = new StoreOnMapFragment();

        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.browse_f_restaurants_map);
        args.putString("store", storeJson);
        r.setArguments(args);

        return r;
    }

    @NonNull
    @Override
    protected String getScreenName() {
        return TAG;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map is recreated with each new view, so the marker lookup starts empty every time.
        markerStores = new HashMap<>();

        BaseBundle arguments = getArguments();

        if (arguments != null) {
            String storeJson = arguments.getString("store");

            // On malformed JSON, the raw string and the exception are logged and the error screen
            // opens. store stays null, so onMapReady then does nothing.
            try {
                store = JsonUtils.getGson().fromJson(storeJson, StoreFullDto.class);
            } catch (JsonSyntaxException e) {
                Logger.debug(storeJson);
                Logger.logException(e);
                NavigationHelper.showErrorScreen(getContext());
            }
        }

        if (store != null) {
            getActivity().setTitle(store.name);
        }

        // The map is a child fragment, and it replaces whatever fragment mapContainer held before.
        // getMapAsync later delivers the GoogleMap to onMapReady.
        mapFragment = new SupportMapFragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        ft.replace(R.id.mapContainer, mapFragment, null);
        ft.commit();

        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap mapController) {
        // This returns when the view is gone or the store could not be parsed.
        if (getView() == null || store == null) {
            return;
        }

        mapController.getUiSettings().setZoomControlsEnabled(true);

        // Content is drawn at once only when the deliveryZones field is null or empty. In every
        // other case, the first drawing happens in the map-loaded callback.
        if (store.deliveryZones == null || store.deliveryZones.isEmpty()) {
            addDeliveryZones(mapController);
        }

        // content is drawn again once the map has finished loading
        mapController.setOnMapLoadedCallback(() -> addMapContent(mapController));
    }

    private void addMapContent(GoogleMap mapController) {
        // The map-loaded callback can fire after the view has been detached, so this check stops
        // drawing at that point.
        if (!isViewAttached()) {
            return;
        }

        addDeliveryZones(mapController);
    }

    private void moveCamera(GoogleMap mapController, StoreFullDto store, LatLngBounds.Builder boundsBuilder) {
        // With no address, or no coordinates from it, the camera is left where it is.
        LatLng pos = store != null && store.address != null ? store.address.toLatLng() : null;

        if (pos != null) {
            // With zone bounds, the store point is added so that both the zones and the store fit
            // on screen, with a 70-pixel margin. Without bounds, the camera centres on the store
            // at zoom 13.
            if (boundsBuilder != null) {
                boundsBuilder.include(pos);
                int padding = 70;

                mapController.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
            } else {
                CameraPosition cp = new CameraPosition.Builder()
                        .target(pos)
                        .zoom(13)
                        .build();

                mapController.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
            }
        }
    }

    private void addDeliveryZones(GoogleMap mapController) {
        if (store != null) {
            List<DeliveryZoneDto> zones = store.getDeliveryZones();
            // The builder stays null when there are no zones, which makes moveCamera pick the
            // fixed-zoom path. If zones exist but none has polygons, the bounds end up as the
            // store point alone.
            LatLngBounds.Builder boundsBuilder = null;

            if (zones != null && !zones.isEmpty()) {
                boundsBuilder = LatLngBounds.builder();

                for (int i = 0; i < zones.size(); i++) {
                    DeliveryZoneDto zone = zones.get(i);
                    List<List<LatLng>> polygons = zone.getPolygons();

                    if (polygons == null || polygons.isEmpty()) {
                        continue;
                    }

                    // Every vertex widens the camera bounds. Each ring becomes one polygon,
                    // stroked and filled in the zone's colour.
                    for (List<LatLng> points : polygons) {
                        for (LatLng point : points) {
                            boundsBuilder.include(point);
                        }

                        PolygonOptions options = new PolygonOptions();
                        options.addAll(points);
                        options.strokeColor(zone.getColor());
                        options.fillColor(zone.getColor());
                        mapController.addPolygon(options);
                    }
                }
            }

            // The marker is replaced before the adapter is set, so markerStores already holds the
            // current marker when an info window opens.
            addStoreMarker(mapController, store);
            mapController.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter() {
                @Override
                public View getInfoWindow(Marker marker) {
                    // Returning null here lets the map draw its default window frame around the
                    // view from getInfoContents.
                    return null;
                }

                @Override
                public View getInfoContents(Marker marker) {
                    View view = getActivity().getLayoutInflater().inflate(R.layout.browse_map_info_window, null);

                    TextView storeNameView = view.findViewById(R.id.map_storeName);
                    TextView storeAddressView = view.findViewById(R.id.map_storeAddress);

                    // A marker missing from markerStores gets null back, and the map then falls
                    // back to its default contents.
                    StoreFullDto store = markerStores.get(marker);

                    if (store != null) {
                        storeNameView.setText(store.name);
                        storeAddressView.setText(DateFormatter.formatAddress(store.address));

                        return view;
                    }

                    return null;
                }
            });

            moveCamera(mapController, store, boundsBuilder);
        }
    }

    private void addStoreMarker(GoogleMap mapController, StoreFullDto store) {
        // Earlier markers are removed so that repeated calls from onMapReady and the load callback
        // leave exactly one store marker.
        for (Marker marker : markerStores.keySet()) {
            marker.remove();
        }

        markerStores.clear();
        LatLng pos = store.address != null ? store.address.toLatLng() : null;

        if (pos == null) {
            return;
        }

        // A store without a type uses the generic pin. Otherwise the pin comes from the type's
        // icon resource.
        int resourceId = store.type == null ? R.drawable.ic_pin : store.type.iconRes;

        MarkerOptions options = new MarkerOptions()
                .position(pos)
                .title(store.name)
                .icon(BitmapDescriptorFactory.fromResource(resourceId));

        Marker marker = mapController.addMarker(options);
        markerStores.put(marker, store);
    }
    //endregion
}
