/*
 * Lets the user pick a delivery address either by typing into a place-autocomplete field or by
 * tapping a map, and hands the chosen address back to the hosting AddAddressActivity. onCreate
 * reads the activity's address and params and any saved state, onViewReady binds the views, and
 * onViewCreated seeds the text and attaches a map fragment whose readiness triggers setupMap.
 * Suggestion clicks fetch place details, map taps reverse-geocode, and user text edits clear the
 * choice; all three write the shared selectedAddress. After each change, updateProceedControls
 * recomputes the button state and the activity's submit action from selectedAddress and the
 * delivery zones.
 */
package com.mirotra.customer.core.profile.fragments;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.location.GeocoderHelper;
import app.location.LocationCallback;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.AutocompleteSessionToken;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.AppConstants;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.application.dependencies.AppComponent;
import com.mirotra.customer.core.common.helpers.GooglePlacesHelper;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ThemeUtils;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.helpers.ViewStateSwitcher;
import com.mirotra.customer.core.common.misc.CountryInfo;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.profile.adapters.PlaceAutocompleteAdapter;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.mirotra.customer.core.store.network.dtos.TenantFullDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import api.ApiHelper;

import schedulers.Schedulers2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.schedulers.Schedulers;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import maps.GoogleMapFragment;
import maps.MapController;
import maps.OnMapReadyCallback;

import analytics.Analytics;

import mapobjects.MapMarker;
import com.google.android.gms.maps.model.MarkerOptions;
import mapobjects.PolygonOptions;

/**
 * Map-based address picker; selectedAddress is the single source of truth for the marker, the
 * input text and whether the user may proceed.
 */
public class AddAddressFragment extends BaseFragment implements OnMapReadyCallback {
    private static final String TAG = "AddAddressFragment";
    /**
     * Zoom level moveCameraTo uses when centring on a single point.
     */
    public static final int DEFAULT_ZOOM = 13;

    /**
     * Bundle key for the parcelable selectedAddress, written in onSaveInstanceState and read back
     * in onCreate.
     */
    private static final String SAVED_STATE_ADDRESS = "SAVED_STATE_ADDRESS";

    /**
     * Obtained in the constructor so settings and the location provider are available before any
     * lifecycle callback runs.
     */
    private final AppComponent dependencies;

    private ClearableAutoCompleteTextView addressInput;
    private Button proceedButton;
    private ViewStateSwitcher loadingOverlay;

    /**
     * Registered in onResume and removed in onPause; it is also detached around programmatic
     * setText calls so that filling the field from code does not wipe the selection.
     */
    private AddressTextWatcher addressWatcher;

    /**
     * Stays null until onMapReady delivers the controller; onResume and setupMap check for null
     * before using it.
     */
    private MapController map;
    private PlaceAutocompleteAdapter placeAdapter;
    /**
     * Address handed in by the activity for editing, or null when a new address is being added;
     * its id is reused in proceedWithAddress.
     */
    private AddressModel initialAddress;
    /**
     * Current choice, starting as initialAddress and replaced by saved state, place lookups or
     * geocoding results; text edits and map taps reset it to null.
     */
    private AddressModel selectedAddress;
    /**
     * Comes from the activity params; when null or empty, updateProceedControls applies no zone
     * restriction.
     */
    private List<DeliveryZoneDto> deliveryZones;
    /**
     * Compared with each country's ccn3 value in findCountryName; when null, no country lookup is
     * started.
     */
    private String countryCode;
    /**
     * Localized country name, filled in asynchronously; onAddressLoaded copies it into addresses
     * flagged as bad, so it can still be null if geocoding finishes first.
     */
    private String customName;

    /**
     * At most one marker exists, because addMarker removes the previous one before adding another.
     */
    private MapMarker marker;
    /**
     * False until the first setupMap call; later calls, for example from onResume, only redraw the
     * zones and the marker instead of choosing a new camera target.
     */
    private boolean mapInitialized;
    /**
     * Set on the first camera move and not cleared here, so at most one delayed finishLoading is
     * posted for this fragment.
     */
    private boolean cameraUpdatePending;

    /**
     * The camera keys are written only when the map exists, and onCreate reads them only if the
     * latitude key is present.
     */
    private static final String CAMERA_LAT_KEY = "camera_lat";
    private static final String CAMERA_LNG_KEY = "camera_lng";
    private static final String CAMERA_ZOOM_KEY = "camera_zoom";

    private LatLng cameraPosition;
    private float cameraZoom;

    /**
     * The dependency component is fetched eagerly so that field initialisation does not depend on
     * lifecycle order.
     */
    public AddAddressFragment() {
        super();
        dependencies = Application.getComponent();
    }

    /**
     * The layout resource is passed through the arguments bundle under layoutIdArg rather than
     * being inflated here.
     */
    public static Fragment newInstance() {
        Fragment fragment = new AddAddressFragment();
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_address);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Relies on onViewReady having already bound addressInput; the place adapter is restricted to
     * the country from app settings.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Context context = requireContext();
        placeAdapter = new PlaceAutocompleteAdapter(context, GooglePlacesHelper.createPlacesClient());
        placeAdapter.country = dependencies.getSettings().getCountry();
        addressInput.setAdapter(placeAdapter);

        // The country list is mapped to a localized name and stored in customName; any failure is
        // logged and rethrown by rethrowError.
        if (countryCode != null) {
            ThemeUtils.loadCountriesAsync(context)
                    .o(this::findCountryName)
                    .y(Schedulers.io())
                    .q(Schedulers2.mainThread())
                    .v(AddAddressFragment.this::setCustomName, AddAddressFragment::rethrowError);
        }
    }

    /**
     * Matches countryCode against ccn3 and prefers the translation keyed by the default locale's
     * three-letter ISO 639-2 code, for example "fra" for French. If that translation is missing or
     * empty, country.name is used; null is returned when no country matches.
     */
    private String findCountryName(List<CountryInfo> countries) {
        String language = Locale.getDefault().getISO3Language();
        for (CountryInfo country : countries) {
            if (countryCode.equals(country.ccn3)) {
                String name = country.translations.get(language);
                return TextUtils.isEmpty(name) ? country.name : name;
            }
        }

        return null;
    }

    private void setCustomName(String name) {
        customName = name;
    }

    /**
     * Logs first, then wraps the error in a RuntimeException so the failure still surfaces after
     * logging.
     */
    private static void rethrowError(Throwable error) {
        Logger.logException(error);
        throw new RuntimeException(error);
    }

    /**
     * A null params object leaves deliveryZones and countryCode null, which disables zone checks
     * and the country lookup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialAddress = getAddressActivity().getAddress();
        getParentActivity().setToolbarNavigationIcon(R.drawable.ic_arrow_back);
        AddNewAddressParams params = getAddressActivity().getAddressParams();
        if (params != null) {
            deliveryZones = params.deliveryZones;
            countryCode = params.countryCode;
        }
        selectedAddress = initialAddress;
        // Saved state takes precedence over the activity's address, even when the saved value is
        // null because nothing had been selected.
        if (savedInstanceState != null) {
            selectedAddress = savedInstanceState.getParcelable(SAVED_STATE_ADDRESS);
            if (savedInstanceState.containsKey(CAMERA_LAT_KEY)) {
                cameraPosition = new LatLng(
                    savedInstanceState.getDouble(CAMERA_LAT_KEY),
                    savedInstanceState.getDouble(CAMERA_LNG_KEY)
                );
                cameraZoom = savedInstanceState.getFloat(CAMERA_ZOOM_KEY);
            }
            Logger.verbose(TAG, "addressModel in saved state: " + selectedAddress);
        }
        // Created here but attached only in onResume, so the setText in onViewCreated does not
        // clear the restored selection.
        addressWatcher = new AddressTextWatcher();
    }

    @Override
    protected void onViewReady(View view) {
        addressInput = findView(R.id.profile_fullAddress);
        proceedButton = findView(R.id.profile_bottomButton);
        // The button click and the activity's submit action both end in proceedWithAddress.
        proceedButton.setOnClickListener(this::onProceedClicked);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Detaching the watcher first keeps pause-time text handling from resetting
        // selectedAddress.
        addressInput.removeTextChangedListener(addressWatcher);

        onSearchSubmitted();
    }

    @Override
    public void onResume() {
        super.onResume();
        addressInput.addTextChangedListener(addressWatcher);
        // When the fragment comes back with a map already ready, setupMap takes its mapInitialized
        // branch and redraws the zones and the marker.
        if (map != null) {
            setupMap();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.verbose(TAG, "onSaveInstanceState addressModel: " + selectedAddress);
        outState.putParcelable(SAVED_STATE_ADDRESS, selectedAddress);
        // Camera position is saved only once the map controller exists.
        if (map != null) {
            LatLng target = map.getCameraPosition().target;
            outState.putDouble(CAMERA_LAT_KEY, target.latitude);
            outState.putDouble(CAMERA_LNG_KEY, target.longitude);
            outState.putFloat(CAMERA_ZOOM_KEY, map.getCameraPosition().zoom);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Ask for location permission if it has not been granted yet
        if (androidx.core.content.ContextCompat.checkSelfPermission(Application.getInstance().getBaseContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
            // The request goes through the current activity, so that activity receives the
            // permission result under LOCATION_PERMISSION_REQUEST; both fine and coarse access are
            // requested together.
            androidx.core.app.ActivityCompat.requestPermissions(
                    Application.getInstance().getCurrentActivity(),
                    new String[] {
                            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
                    },
                    AppConstants.LOCATION_PERMISSION_REQUEST);
        }
        Analytics.trackScreen("mirotra.customer.common.address.map");

        // The loading view covers the address fields until setupMap or finishLoading switches to
        // content.
        loadingOverlay = new ViewStateSwitcher.Builder()
            .setLoadingView(view.findViewById(R.id.loading_ui))
            .setContentView(view.findViewById(R.id.addressFields))
            .setInAnimation(R.anim.new_fade_in)
            .setOutAnimation(R.anim.new_fade_out)
            .build();
        loadingOverlay.showLoading();

        // Brings the button text and enabled state in line with any restored selection before the
        // map loads.
        updateProceedControls();

        // Automatic view-state saving is off, so the field text is always rebuilt from
        // selectedAddress; passing false to setText avoids filtering and opening the suggestion
        // dropdown.
        addressInput.setSaveEnabled(false);
        addressInput.setText(selectedAddress != null ? selectedAddress.fullAddress : null, false);
        addressInput.setOnItemClickListener(this::onSuggestionClicked);
        addressInput.setOnEditorActionListener(this::onEditorAction);
        onSearchSubmitted();

        // Adds the map fragment into mapContainer; getMapAsync later calls onMapReady on this
        // fragment.
        GoogleMapFragment mapFragment = new GoogleMapFragment();
        FragmentManager fm = getChildFragmentManager();
        fm.p()
                .t(R.id.mapContainer, mapFragment, null)
                .j();
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(MapController mapController) {
        map = mapController;
        setupMap();
    }

    /**
     * Decides between three states. Missing coordinates show selectBuilding and disable the
     * button. Coordinates outside every zone, when zones exist, show delivery_zone_error and
     * disable it. Otherwise the button is enabled, labelled proceedBadAddress for addresses
     * flagged as bad or proceed for the rest. It returns early once the view or activity is gone,
     * because it touches both.
     */
    private void updateProceedControls() {
        if (getView() == null || getActivity() == null) {
            return;
        }

        int buttonTextId;
        boolean canProceed = false;

        if (selectedAddress != null && selectedAddress.hasCoordinates()) {
            if (deliveryZones != null && !deliveryZones.isEmpty() &&
                    DeliveryZoneDto.findZone(selectedAddress.getLatLng(), deliveryZones) == null) {
                buttonTextId = R.string.delivery_zone_error;
            } else {
                canProceed = true;
                buttonTextId = selectedAddress.isBadAddress()
                    ? R.string.address_label_proceedBadAddress
                    : R.string.proceed;
            }
        } else {
            buttonTextId = R.string.address_title_selectBuilding;
        }

        // The activity's submit action is cleared whenever proceeding is not allowed, so the
        // toolbar path follows the same rule as the button.
        getAddressActivity().setSubmitAction(canProceed ? this::proceedWithAddress : null);

        proceedButton.setText(buttonTextId);
        proceedButton.setEnabled(canProceed);

        Logger.debug(TAG, "Proceed controls updated: canProceed=" + canProceed);
    }

    /**
     * When editing, the new AddressModel carries initialAddress's id with the selected data, so
     * the existing record is updated rather than duplicated; a missing selection only shows a
     * toast.
     */
    private void proceedWithAddress() {
        if (getView() == null || getActivity() == null) {
            return;
        }
        if (selectedAddress != null && selectedAddress.hasCoordinates()) {
            AddressModel addressToProceed = initialAddress == null
                    ? selectedAddress
                    : new AddressModel(initialAddress.getId(), selectedAddress);

            getAddressActivity().showAddressFragment(addressToProceed);
            Logger.debug(TAG, "Proceeding to edit action with address: " + addressToProceed);
        } else {
            ToastUtils.showLongToast(getContext(), getString(R.string.didnt_provide_address));
            Logger.debug(TAG, "No address provided for edit action");
        }
    }

    private void onProceedClicked(View view) {
        proceedWithAddress();
    }

    private void onSuggestionClicked(AdapterView<?> parent, View view, int position, long id) {
        selectSuggestion(position);
    }

    /**
     * The cursor is moved to the adapter's text offset, and the session token returned by
     * refreshSessionToken is passed to the place-details fetch, whose result goes to
     * onPredictionSelected.
     */
    private void selectSuggestion(int position) {
        addressInput.setSelection(placeAdapter.getTextOffset());
        AutocompletePrediction item = placeAdapter.getItem(position);
        AutocompleteSessionToken sessionToken = placeAdapter.refreshSessionToken();

        if (item != null) {
            String placeId = item.getPlaceId();
            GooglePlacesHelper.fetchPlaceById(placeId, sessionToken)
                    .v(this::onPredictionSelected, this::onPredictionError);
        } else {
            Logger.error(TAG, "Clicked item is null");
        }
    }

    /**
     * The place details arrive after the completed text has already triggered the watcher and
     * cleared the selection, so the selection is set again here along with the marker, camera and
     * button state. Results that arrive after the view has been detached are ignored.
     */
    private void onPredictionSelected(AddressModel addressModel) {
        if (!isViewAttached()) {
            return;
        }
        selectedAddress = addressModel;
        addMarker(selectedAddress.getLatLng());
        moveCameraTo(selectedAddress.getLatLng());
        updateProceedControls();
        Logger.debug(TAG, "Prediction selected: " + addressModel);
    }

    /**
     * Errors are shown as a dialog only while the view is attached.
     */
    private void onPredictionError(Throwable error) {
        if (!isViewAttached()) {
            return;
        }
        showDialog(ApiHelper.showErrorDialogForFragment(error, this));
        Logger.error(TAG, "Prediction error: " + error.getMessage());
    }

    /**
     * Returns true only for Done with the dropdown open, which consumes the IME action; other
     * actions fall through to default handling.
     */
    private boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_DONE && addressInput.isPopupShowing()) {
            // Commit the first suggestion from the dropdown
            addressInput.setListSelection(0);
            // Committing completion position 0 performs an item click, which reaches
            // selectSuggestion(0) through the item click listener.
            addressInput.onCommitCompletion(new CompletionInfo(0, 0, null));
            onSearchSubmitted();
            handled = true;
        }
        return handled;
    }

    /**
     * The move is deferred to the map-loaded callback instead of being applied immediately; a null
     * target does nothing.
     */
    private void moveCameraTo(LatLng target) {
        if (target == null) {
            return;
        }
        final CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(target, DEFAULT_ZOOM);
        map.setOnMapLoadedCallback(() -> moveCamera(cameraUpdate, target));
    }

    /**
     * Skipped once the view is gone, since the map belongs to this fragment's view.
     */
    private void moveCameraToLocation(PosLocation location) {
        if (getView() == null) {
            return;
        }
        LatLng target = new LatLng(location.getLatitude(), location.getLongitude());
        moveCameraTo(target);
    }

    /**
     * Safe to call repeatedly. Listeners and the info window adapter are re-set on every call, but
     * the camera target is chosen only on the first call.
     */
    private void setupMap() {
        if (map == null) {
            Logger.debug(TAG, "Skip setupMap: map is null");
            return;
        }
        map.getUiSettings().k(true);
        enableMyLocation(map);
        map.setOnMapClickListener(this::onMapClicked);
        map.setInfoWindowAdapter(new MapController.InfoWindowAdapter() {
            // Returns a black TextView with the name of the zone containing the marker, or null
            // when the point lies in no zone, the zone is hidden or its name is empty.
            @Override public View a(MapMarker marker) {
                DeliveryZoneDto pz = DeliveryZoneDto.findZone(marker.getPosition(), deliveryZones);
                String message = null;
                if (pz != null && !pz.isHidden()) {
                    message = pz.name;
                }
                View base = null;
                if (!TextUtils.isEmpty(message)) {
                    base = new TextView(getContext());
                    ((TextView)base).setTextColor(getResources().getColor(R.color.text_black));
                    ((TextView)base).setText(message);
                }
                return base;
            }
            @Override public View b(MapMarker marker) { return null; }
        });
        
        // On repeat calls the zones are redrawn, the marker and camera are restored from
        // selectedAddress, and content is shown right away.
        if (mapInitialized) {
            drawDeliveryZones();
            restoreMarker();
            loadingOverlay.showContent();
            return;
        }
        mapInitialized = true;
        removeMarker();
        // The first camera movement schedules the switch from the loading view to content.
        map.setOnCameraMoveStartedListener(this::scheduleDelayedLoad);

        drawDeliveryZones();

        // Camera target priority is the selected address's coordinates, then the cached device
        // location, then the bounds of all zone vertices, and finally a live location request.
        PosLocation location = dependencies.getLocationProvider().getCachedLocation();
        if (selectedAddress != null && selectedAddress.hasCoordinates()) {
            LatLng addrLatLng = selectedAddress.getLatLng();
            Logger.debug(TAG, "Restoring marker at: " + addrLatLng);
            addMarker(addrLatLng);
            moveCameraTo(addrLatLng);
            updateProceedControls();
        } else if (location != null) {
            moveCameraToLocation(location);
            updateProceedControls();
        } else if (deliveryZones != null && !deliveryZones.isEmpty()) {
            List<LatLng> zoneAll = collectZonePoints();
            fitCameraToZones(zoneAll);
            if (selectedAddress != null && selectedAddress.hasCoordinates()) {
                addMarker(selectedAddress.getLatLng());
            }
            updateProceedControls();
        } else {
            LocationCallback callback = AddAddressFragment.this::onLocationFetched;
            // With no location and no zones there is nothing to wait for, so content is shown
            // immediately while the location is observed; the subscription is tied to the fragment
            // through addDisposable.
            loadingOverlay.showContent();
            addDisposable(dependencies.getLocationProvider().observeLocation(getActivity(), callback).K());
        }
    }

    /**
     * The move reason is ignored; the 100 ms delay lets the camera start moving before the loading
     * view is hidden.
     */
    private void scheduleDelayedLoad(int reason) {
        if (!cameraUpdatePending) {
            cameraUpdatePending = true;
            Application.uiHandler.postDelayed(this::finishLoading, 100);
        }
    }

    private void finishLoading() {
        if (!isViewAttached()) {
            return;
        }

        loadingOverlay.showContent();
    }

    /**
     * Either fine or coarse permission is enough to turn on the my-location layer.
     */
    private void enableMyLocation(MapController map) {
        if (map == null) {
            return;
        }

        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(),
                android.Manifest.permission.ACCESS_FINE_LOCATION) ==
                android.content.pm.PackageManager.PERMISSION_GRANTED ||
                androidx.core.content.ContextCompat.checkSelfPermission(requireContext(),
                        android.Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        android.content.pm.PackageManager.PERMISSION_GRANTED) {
            map.setMyLocationEnabled(true);
            map.getUiSettings().f(true);
        }
    }

    /**
     * map.clear() also removes the marker, so it is re-added from selectedAddress before the
     * polygons are drawn. With no zones the map is left untouched.
     */
    private void drawDeliveryZones() {
        if (map == null || deliveryZones == null || deliveryZones.isEmpty()) {
            Logger.debug(TAG, "Skipping drawDeliveryZones: map or deliveryZones null/empty");
            return;
        }
        map.clear();
        if (selectedAddress != null && selectedAddress.hasCoordinates()) {
            Logger.debug(TAG, "Restoring marker in drawDeliveryZones: " + selectedAddress.getLatLng());
            addMarker(selectedAddress.getLatLng());
        }
        List<LatLng> all = new ArrayList<>();
        for (DeliveryZoneDto zone : deliveryZones) {
            List<List<LatLng>> polygons = zone.getPolygons();
            if (polygons == null || polygons.isEmpty()) continue;
            for (List<LatLng> poly : polygons) {
                all.addAll(poly);
                PolygonOptions opts = new PolygonOptions();
                opts.addAll(poly);
                int strokeColor = zone.getColor();
                // Zones without a color fall back to semi-transparent black
                if (strokeColor == 0) strokeColor = 0x80000000;
                opts.X0(strokeColor);
                opts.i1(strokeColor);
                map.addPolygon(opts);
            }
        }
    }

    /**
     * Flattens every polygon vertex of every zone into one list, skipping zones without polygons;
     * the result is empty when there are no zones.
     */
    private List<LatLng> collectZonePoints() {
        List<LatLng> all = new ArrayList<>();
        if (deliveryZones == null || deliveryZones.isEmpty()) {
            return all;
        }

        for (DeliveryZoneDto zone : deliveryZones) {
            List<List<LatLng>> polygons = zone.getPolygons();
            if (polygons == null || polygons.isEmpty()) continue;
            for (List<LatLng> poly : polygons) {
                all.addAll(poly);
            }
        }
        return all;
    }

    /**
     * LatLngBounds.Builder.build fails when no points have been included, hence the emptiness
     * check; the fit is deferred until the map has loaded.
     */
    private void fitCameraToZones(List<LatLng> zoneAll) {
        if (zoneAll != null && !zoneAll.isEmpty()) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng p : zoneAll) {
                builder.include(p);
            }
            LatLngBounds bounds = builder.build();
            map.setOnMapLoadedCallback(() -> moveCameraToBounds(bounds));
        }
    }

    /**
     * The watcher is detached before clearing the text so that the clear itself does not run its
     * handler; it is re-attached in onAddressLoaded. The marker appears at once, while the
     * selection stays null and the button stays disabled until geocoding returns.
     */
    private void onMapClicked(LatLng latLng) {
        Logger.debug(TAG, "Map clicked at: " + latLng.latitude + ", " + latLng.longitude);
        addressInput.removeTextChangedListener(addressWatcher);
        addressInput.setHint(R.string.geocoder_loading_hint);
        addressInput.setText("");
        selectedAddress = null;
        addMarker(latLng);
        updateProceedControls();

        GeocoderHelper.getAddressWithCoordsFallback(latLng.latitude, latLng.longitude)
                .M(this::onAddressLoaded, AddAddressFragment::logAddressError);
    }

    /**
     * Addresses flagged as bad get customName as their country and a different hint; the text is
     * set without filtering while the watcher is detached so the new selection survives.
     */
    private void onAddressLoaded(AddressModel addressModel) {
        Logger.debug(TAG, "Address model received: " + addressModel);
        selectedAddress = addressModel;
        if (selectedAddress.isBadAddress()) {
            selectedAddress.country = customName;
            addressInput.setHint(R.string.address_label_selectedBadAddress);
        } else {
            addressInput.setHint(R.string.address_label);
        }
        addressInput.removeTextChangedListener(addressWatcher);
        addressInput.setText(addressModel.fullAddress, false);
        addressInput.addTextChangedListener(addressWatcher);
        updateProceedControls();
    }

    private static void logAddressError(Throwable ex) {
        Logger.error(TAG, "getNoErrorAddressModel error: " + ex.getMessage());
    }

    /**
     * Any previous marker is removed first, which keeps exactly one marker on the map.
     */
    private void addMarker(LatLng location) {
        if (location == null) {
            Logger.debug(TAG, "Skipping addMarker: location is null");
            return;
        }
        if (marker != null) {
            marker.remove();
            MarkerOptions markerOptions = new MarkerOptions().position(location);
            marker = map.addMarker(markerOptions);
        } else {
            MarkerOptions markerOptions = new MarkerOptions().position(location);
            marker = map.addMarker(markerOptions);
        }
        Logger.debug(TAG, "Marker added at: " + location);
    }

    private void removeMarker() {
        if (marker != null) {
            marker.remove();
            marker = null;
            Logger.debug(TAG, "Marker removed");
        }
    }

    /**
     * Null coordinates are skipped by both addMarker and moveCameraTo, so only a null
     * selectedAddress needs an explicit check.
     */
    private void restoreMarker() {
        if (selectedAddress == null) {
            return;
        }
        LatLng latLng = selectedAddress.getLatLng();
        Logger.debug(TAG, "Restoring marker at: " + latLng);
        addMarker(latLng);
        moveCameraTo(latLng);
    }

    /**
     * The tenant is fetched before the camera moves to the fetched location; failures are only
     * logged and leave the camera where it is.
     */
    private void onLocationFetched(Location location) {
        Application.getComponent().getTenantRepository().getTenant(true)
                .v((TenantFullDto given) -> onLocationResolved(location, given), Logger::logException);
    }

    private void onLocationResolved(Location location, TenantFullDto unused) {
        moveCameraToLocation(new PosLocation(location));
    }

    @Override
    protected String getScreenName() {
        return TAG;
    }

    /**
     * Assumes the hosting activity is an AddAddressActivity; any other host fails with a
     * ClassCastException.
     */
    private AddAddressActivity getAddressActivity() {
        return (AddAddressActivity) getActivity();
    }

    /**
     * Runs inside the map-loaded callback, so exceptions are logged rather than propagated.
     */
    private void moveCamera(CameraUpdate cameraUpdate, LatLng target) {
        try {
            map.moveCamera(cameraUpdate);
            Logger.debug(TAG, "Camera moved to: " + target);
        } catch (Exception ex) {
            Logger.logException(ex);
        }
    }

    private void moveCameraToBounds(LatLngBounds bounds) {
        // Keeps 70 pixels of padding around the zone bounds and animates the camera rather than
        // jumping.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(bounds, 70);
        map.animateCamera(cameraUpdate);
        Logger.debug(TAG, "Camera moved to bounds");
    }

    private class AddressTextWatcher implements TextWatcher {
        @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

        /**
         * Any user edit invalidates the chosen address: the selection and marker are cleared and
         * the button returns to selectBuilding.
         */
        @Override
        public void afterTextChanged(Editable s) {
            selectedAddress = null;
            removeMarker();
            updateProceedControls();
            Logger.debug(TAG, "Text changed, cleared selectedAddress and marker");
        }
    }
}
