/*
 * Lets the user pick an address on a Yandex map and returns it to the launching activity as JSON.
 * onCreate initialises MapKit, creates the search manager and reads the cached device location.
 * onViewCreated parses an optional default location from the activity intent, registers the
 * fragment for taps and binds the views, then centres the camera on the default or the device
 * location. Tapping a map object that has selection metadata submits a reverse search at its
 * point, and onSearchResponse fills the text field, addressModel and selectedLocation and enables
 * the confirm button. confirmSelection stores selectedLocation, returns it under
 * "extra_chosen_location" and finishes the activity.
 */
package com.mirotra.customer.core.common.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonSyntaxException;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.GeoObjectSelectionMetadata;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.search.Address;
import com.yandex.mapkit.search.Response;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManager;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SearchOptions;
import com.yandex.mapkit.search.Session;
import com.yandex.mapkit.search.ToponymObjectMetadata;
import com.yandex.runtime.network.NetworkError;
import com.yandex.runtime.network.RemoteError;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.NavigationHelper;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.network.misc.JsonUtils;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.yumasoft.ypos.sushiwhite.customer.R;

import analytics.Analytics;

import java.util.List;

/**
 * One instance serves as search listener, geo-object tap listener and map input listener, so
 * search results and taps all update the same fields.
 */
public class LocationPickerFragment2 extends BaseFragment implements Session.SearchListener,
        GeoObjectTapListener, InputListener {
    final private static String FRAGMENT_TAG = "LocationPickerOnYandexMapFragment";

    private MapView mapView;

    /**
     * Created once in onCreate and reused for the reverse search on every object tap.
     */
    private SearchManager searchManager;
    /**
     * Built from the first result of a successful search; a plain map tap sets it back to null.
     */
    private AddressModel addressModel;
    private ClearableAutoCompleteTextView addressInput;
    private Button processButton;

    /**
     * deviceLocation only centres the map; defaultLocation comes from the launching intent;
     * selectedLocation is set by a successful search or by a default location with coordinates,
     * and is what confirmSelection returns.
     */
    private PosLocation deviceLocation;
    private PosLocation selectedLocation;
    private PosLocation defaultLocation;
    /**
     * Holds the session returned by the latest submit; each object tap replaces it.
     */
    private Session searchSession;

    private void onProcessClick(View v) {
        confirmSelection();
    }

    /**
     * Moves to the point at zoom 16 with azimuth and tilt 0, using a smooth animation of duration
     * 1.
     */
    private void moveCameraTo(Location loc) {
        mapView.getMap().move(
                new CameraPosition(new Point(loc.getLatitude(), loc.getLongitude()), 16.0f, 0.0f,
                        0.0f),
                new Animation(Animation.Type.SMOOTH, 1),
                null);
    }

    /**
     * The map layout id goes into the arguments under "layoutIdArg"; onViewCreated looks up the
     * map, text field and button in that view.
     */
    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.locationpicker_on_yandex_map_f);
        Fragment f = new LocationPickerFragment2();
        f.setArguments(args);
        return f;
    }

    @Override
    protected String getScreenName() {
        return FRAGMENT_TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapKit is initialised before the search factory and map view are used here and in
        // onViewCreated.
        MapKitInitializer.initialize(requireContext());
        searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED);
        // The cached location may be null; onViewCreated checks it before centring the camera.
        deviceLocation = Application.getComponent().getLocationProvider().getCachedLocation();
    }

    /**
     * Clears the highlight, the text, addressModel and the button state, but leaves
     * selectedLocation unchanged.
     */
    @Override
    public void onMapTap(Map map, Point point) {
        mapView.getMap().deselectGeoObject();
        addressInput.setText("");
        processButton.setEnabled(false);
        addressModel = null;
    }

    @Override
    public void onMapLongTap(Map map, Point point) {
    }

    /**
     * Returns true only when the object carries selection metadata; an object without it is
     * neither highlighted nor searched.
     */
    @Override
    public boolean onObjectTap(GeoObjectTapEvent geoObjectTapEvent) {
        GeoObjectSelectionMetadata metadata = geoObjectTapEvent.getGeoObject().getMetadataContainer()
                .getItem(GeoObjectSelectionMetadata.class);
        boolean hasMetadata = metadata != null;
        if (hasMetadata) {
            mapView.getMap().selectGeoObject(metadata);
            // The search runs only if the object's first geometry has a point, and it is submitted
            // at zoom 18.
            if (geoObjectTapEvent.getGeoObject().getGeometry().get(0) != null &&
                    geoObjectTapEvent.getGeoObject().getGeometry().get(0).getPoint() != null) {
                Point pointToSearch = geoObjectTapEvent.getGeoObject().getGeometry().get(0).getPoint();
                // The result arrives through onSearchResponse or onSearchError on this fragment.
                searchSession = searchManager.submit(pointToSearch, 18, new SearchOptions(), this);
            }
        }
        return hasMetadata;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // Runs the GPS check only when the first requested permission was granted; a denial or an
        // empty result changes nothing.
        if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            Application.getComponent().getLocationProvider().checkGps(getActivity(), false, true);
        }
    }

    @Override
    public void onSearchError(com.yandex.runtime.Error error) {
        // RemoteError and NetworkError get their own messages and any other error the generic one;
        // only a toast is shown, and the selection stays as it was.
        String errorMessage = getString(R.string.unknown_error_message);
        if (error instanceof RemoteError) {
            errorMessage = getString(R.string.remote_error_message);
        } else if (error instanceof NetworkError) {
            errorMessage = getString(R.string.network_error_message);
        }

        ToastUtils.showShortToast(getContext(), errorMessage);
    }

    @Override
    public void onSearchResponse(Response response) {
        mapView.getMap().getMapObjects().clear();
        response.getCollection();
        // An empty or missing result list leaves the text, addressModel and button as they were.
        if (response.getCollection().getChildren() != null
                && response.getCollection().getChildren().size() > 0
                && response.getCollection().getChildren().get(0).getObj() != null) {
            List<Address.Component> components = response.getCollection().getChildren()
                    .get(0).getObj()
                    .getMetadataContainer().getItem(ToponymObjectMetadata.class)
                    .getAddress().getComponents();
            addressModel = new AddressModel(DateFormatter.formatAddress(components));
            addressModel.latitude = response.getCollection().getChildren().get(0).getObj()
                    .getGeometry().get(0).getPoint().getLatitude();
            addressModel.longitude = response.getCollection().getChildren().get(0).getObj()
                    .getGeometry().get(0).getPoint().getLongitude();
            addressInput.setText(addressModel.fullAddress);
            processButton.setEnabled(true);
            // selectedLocation receives the same coordinates and text, and its non-null
            // addressDescription is what lets confirmSelection proceed.
            selectedLocation = new PosLocation(addressModel.latitude, addressModel.longitude);
            selectedLocation.addressDescription = addressModel.fullAddress;
        }
    }

    /**
     * The map view and MapKit are started and stopped together with the fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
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
        Analytics.trackScreen("mirotra.customer.common.address.map");

        // A null or empty extra skips parsing. Malformed JSON is logged and the main screen is
        // opened, but setup below still runs with defaultLocation left null.
        String json = getActivity().getIntent().getStringExtra("extra_default_location");
        if (!TextUtils.isEmpty(json)) {
            try {
                defaultLocation = JsonUtils.getGson().fromJson(json, PosLocation.class);
            } catch (JsonSyntaxException e) {
                Logger.debug(json);
                Logger.logException(e);
                NavigationHelper.openMain(getContext());
            }
        }

        getActivity().setTitle(R.string.choose_location);
        mapView = (MapView) view.findViewById(R.id.mapview);
        mapView.getMap().addTapListener(this);
        mapView.getMap().addInputListener(this);
        addressInput = (ClearableAutoCompleteTextView) view.findViewById(R.id.full_address);
        processButton = (Button) view.findViewById(R.id.process_button);
        processButton.setOnClickListener(this::onProcessClick);
        processButton.setEnabled(false);

        // A default with a description always fills the text, but only one with coordinates moves
        // the camera, becomes selectedLocation and enables confirm. A default without a
        // description falls back to centring on the device location, which never enables confirm.
        if ((defaultLocation != null) && (defaultLocation.addressDescription != null)) {
            addressInput.setText(defaultLocation.addressDescription);
            if (defaultLocation.hasCoordinates()) {
                moveCameraTo(defaultLocation.toLocation());
                selectedLocation = defaultLocation;
                processButton.setEnabled(true);
            }
        } else if(deviceLocation != null && deviceLocation.hasCoordinates()) {
            moveCameraTo(deviceLocation.toLocation());
            processButton.setEnabled(false);
        }
    }

    void confirmSelection() {
        // Confirm requires a location found by search or a default location with coordinates;
        // otherwise only the wait message is shown.
        if (selectedLocation != null && selectedLocation.addressDescription != null) {
            // The choice is saved to the store query manager before the result is set and the
            // activity finishes.
            Application.getComponent().storeQueryManager().setLocation(selectedLocation);
            Intent data = new Intent();
            String locationJson = JsonUtils.getGson().toJson(selectedLocation);
            data.putExtra("extra_chosen_location", locationJson);
            requireActivity().setResult(Activity.RESULT_OK, data);
            requireActivity().finish();
        } else {
            ToastUtils.showShortToast(this, R.string.please_wait_until_the_address_is_determined);
        }
    }

}
