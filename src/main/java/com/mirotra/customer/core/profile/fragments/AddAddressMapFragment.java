/*
 * Lets the user pick a delivery address on a Yandex map, either by tapping a map object or by
 * choosing a suggestion for typed text, and hands the result to AddAddressActivity. onCreate reads
 * the starting address and delivery zones from the activity. onViewCreated builds the map
 * collections, camera position and input listeners, and onResume redraws the pin from
 * selectedAddress. Taps start a reverse-geocoding search and suggestion picks start a text search;
 * both end in onSearchResponse, which uses awaitingSearch to tell them apart. mapReady is set in
 * onViewCreated and onStart and cleared in onStop, and the map callbacks and helpers check it
 * before touching the map.
 */
package com.mirotra.customer.core.profile.fragments;

import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.location.LocationProvider;

import com.google.android.gms.maps.model.LatLng;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.GeoObjectCollection;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.LinearRing;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polygon;
import com.yandex.mapkit.layers.GeoObjectTapEvent;
import com.yandex.mapkit.layers.GeoObjectTapListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.GeoObjectSelectionMetadata;
import com.yandex.mapkit.map.InputListener;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolygonMapObject;
import com.yandex.mapkit.map.VisibleRegionUtils;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.search.Address;
import com.yandex.mapkit.search.Response;
import com.yandex.mapkit.search.SearchFactory;
import com.yandex.mapkit.search.SearchManager;
import com.yandex.mapkit.search.SearchManagerType;
import com.yandex.mapkit.search.SearchOptions;
import com.yandex.mapkit.search.Session;
import com.yandex.mapkit.search.SuggestItem;
import com.yandex.mapkit.search.SuggestOptions;
import com.yandex.mapkit.search.SuggestResponse;
import com.yandex.mapkit.search.SuggestSession;
import com.yandex.mapkit.search.SuggestType;
import com.yandex.mapkit.search.ToponymObjectMetadata;
import com.yandex.runtime.image.ImageProvider;
import com.yandex.runtime.network.NetworkError;
import com.yandex.runtime.network.RemoteError;
import com.mirotra.customer.core.base.fragments.BaseFragment;
import com.mirotra.customer.core.common.application.Application;
import com.mirotra.customer.core.common.MapKitInitializer;
import com.mirotra.customer.core.common.helpers.DateFormatter;
import com.mirotra.customer.core.common.helpers.Logger;
import com.mirotra.customer.core.common.helpers.ToastUtils;
import com.mirotra.customer.core.common.misc.PosLocation;
import com.mirotra.customer.core.common.models.AddressModel;
import com.mirotra.customer.core.common.views.ClearableAutoCompleteTextView;
import com.mirotra.customer.core.profile.activities.AddAddressActivity;
import com.mirotra.customer.core.store.misc.AddNewAddressParams;
import com.mirotra.customer.core.store.network.dtos.DeliveryZoneDto;
import com.yumasoft.ypos.sushiwhite.customer.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One instance receives all four kinds of callback: suggestion results, search results, geo-object
 * taps and plain map taps.
 */
public class AddAddressMapFragment extends BaseFragment implements SuggestSession.SuggestListener,
        Session.SearchListener, GeoObjectTapListener, InputListener {

    private final static String TAG = "AddAddressFragmentOnYandexMap";

    /**
     * The cast requires the fragment to be hosted by AddAddressActivity; any other host throws
     * ClassCastException.
     */
    private AddAddressActivity getAddressActivity() {
        return ((AddAddressActivity) getActivity());
    }

    /**
     * It is false until onViewCreated and again after onStop, so late search or suggest callbacks
     * and lifecycle calls skip map work while the view is stopped.
     */
    private boolean mapReady;
    private boolean awaitingSearch; // True while a search started from a suggestion is pending

    /**
     * The current choice, which drives the proceed button and the pin; it is saved in
     * onSaveInstanceState and restored in onCreate.
     */
    private AddressModel selectedAddress;
    /**
     * The address passed in by the activity; its id is carried over in proceedToEdit so that the
     * existing address is edited rather than replaced.
     */
    private AddressModel initialAddress;
    private List<DeliveryZoneDto> deliveryZones;
    private PosLocation userLocation;

    private MapView mapView;
    private ClearableAutoCompleteTextView addressInput;
    private ListView suggestList;
    private Button proceedButton;

    /**
     * Fixed once in onViewCreated around the starting point and used to bound every suggest
     * request.
     */
    private BoundingBox searchBounds;
    private SearchManager searchManager;
    private SuggestSession suggestSession;
    private Session searchSession;
    private ArrayAdapter suggestAdapter;
    /**
     * Backing list of suggestAdapter, holding at most five display texts.
     */
    private List<String> suggestions;

    private Point chosenPoint;
    /**
     * At most one pin is kept; every placement first calls removeChosenPlacemark.
     */
    private PlacemarkMapObject chosenPlacemark;
    /**
     * Zones and the pin live in separate collections, so zonesCollection.clear() in
     * addDeliveryZones never removes the pin.
     */
    private MapObjectCollection zonesCollection;
    private MapObjectCollection placemarksCollection;

    @Override
    protected String getScreenName() {
        return TAG;
    }

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        args.putInt("layoutIdArg", R.layout.profile_f_add_address_yandex_map);
        Fragment fragment = new AddAddressMapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds delivery zones as polygons to the map.
     *
     * @param deliveryZones List of DeliveryZoneDto containing zone coordinates and color.
     */
    private void addDeliveryZones(List<DeliveryZoneDto> deliveryZones) {
        // Before onViewCreated the collections do not exist, so the mapReady check also prevents a
        // null zonesCollection.
        if (!mapReady || deliveryZones == null || deliveryZones.isEmpty()) {
            Logger.debug(TAG, "Skipping addDeliveryZones: map not initialized or zones empty");
            return;
        }

        // Clearing first lets a repeated call replace the zones instead of drawing them twice.
        zonesCollection.clear();
        for (DeliveryZoneDto zone : deliveryZones) {
            List<List<LatLng>> coordinatesList = zone.getPolygons();
            if (coordinatesList == null || coordinatesList.isEmpty()) {
                continue;
            }

            for (List<LatLng> coordinates : coordinatesList) {
                // Each polygon of a zone becomes its own map polygon, and each LatLng is copied
                // into a mapkit Point as (latitude, longitude).
                ArrayList<Point> vertixes = new ArrayList<>();
                for (LatLng coordinate : coordinates) {
                    vertixes.add(new Point(coordinate.latitude, coordinate.longitude));
                }
                // The empty inner-ring list means the zone is drawn with no holes.
                Polygon polygon = new Polygon(new LinearRing(vertixes), new ArrayList<>());
                PolygonMapObject polygonMapObject = zonesCollection.addPolygon(polygon);

                // This fallback is used when the zone's color is 0; otherwise the zone's own value
                // is used for both stroke and fill.
                int color = Integer.MIN_VALUE;
                if (zone.getColor() != 0) {
                    color = zone.getColor();
                }
                polygonMapObject.setStrokeColor(color);
                polygonMapObject.setFillColor(color);
                Logger.debug(TAG, "Added delivery zone polygon with " + vertixes.size() + " points");
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        MapKitInitializer.initialize(requireContext());

        // The one search manager serves both reverse geocoding for taps and text search for
        // suggestions, while the single suggest session is reused for every keystroke.
        searchManager = SearchFactory.getInstance().createSearchManager(SearchManagerType.COMBINED);
        suggestSession = searchManager.createSuggestSession();

        initialAddress = getAddressActivity().getAddress();
        AddNewAddressParams params = getAddressActivity().getAddressParams();
        getParentActivity().setToolbarNavigationIcon(R.drawable.ic_arrow_back);

        if (params != null) {
            deliveryZones = params.deliveryZones;
        }

        selectedAddress = initialAddress;
        // A saved state replaces the activity's address even when the saved value is null, for
        // example after a map tap cleared the selection.
        if (savedInstanceState != null) {
            selectedAddress = savedInstanceState.getParcelable(SAVED_STATE_ADDRESS);
            Logger.verbose(TAG, "Address restored from savedInstanceState: " + selectedAddress);
        }

        // Only the cached location is read, so it may be null or lack coordinates; onViewCreated
        // checks both.
        userLocation = Application.getComponent().getLocationProvider().getCachedLocation();

        suggestions = new ArrayList<>();
        awaitingSearch = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission result is checked.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Application.getComponent().getLocationProvider().checkGps(getActivity(), false, true);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mapView = view.findViewById(R.id.mapview);
        mapView.getMap().addTapListener(this);
        mapView.getMap().addInputListener(this);

        suggestList = view.findViewById(R.id.suggest_result);
        // The adapter shares the suggestions list, so onResponse can refill the list and just
        // notify the adapter.
        suggestAdapter = new ArrayAdapter(
                getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, suggestions);

        addressInput = view.findViewById(R.id.profile_fullAddress);

        proceedButton = view.findViewById(R.id.profile_bottomButton);
        proceedButton.setOnClickListener(this::onProceedClick);
        proceedButton.setEnabled(false);

        MapObjectCollection mapObjects = mapView.getMap().getMapObjects();
        zonesCollection = mapObjects.addCollection();
        placemarksCollection = mapObjects.addCollection();
        // This is set before moveCamera and addDeliveryZones below, because both return early
        // while mapReady is false.
        mapReady = true;

        double userLatitude;
        double userLongitude;
        boolean userHasOwnLocation = true;
        // The start point is picked in this order: the selected address, then the cached user
        // location, then the zone center, then 0,0. Only an address with coordinates or a user
        // location gives the close zoom.
        if (selectedAddress != null) {
            addressInput.setText(selectedAddress.fullAddress);
            // An address with text but no coordinates fills the input but leaves the camera
            // unmoved, because moveCamera ignores 0,0. The proceed button stays disabled.
            if (!selectedAddress.hasValidCoordinates()) {
                userLatitude = 0;
                userLongitude = 0;
                userHasOwnLocation = false;
            } else {
                userLatitude = selectedAddress.latitude;
                userLongitude = selectedAddress.longitude;
                proceedButton.setEnabled(true);
            }
        } else if (userLocation != null && userLocation.hasCoordinates()) {
            userLatitude = userLocation.getLatitude();
            userLongitude = userLocation.getLongitude();
        } else if (deliveryZones != null && calculateZoneCenter(deliveryZones) != null) {
            userLatitude = calculateZoneCenter(deliveryZones).getLatitude();
            userLongitude = calculateZoneCenter(deliveryZones).getLongitude();
            userHasOwnLocation = false;
        } else {
            userLatitude = 0;
            userLongitude = 0;
            userHasOwnLocation = false;
        }
        // The box spans 0.2 degrees on each side. For a start at 55.75, 37.62 it runs from 55.55,
        // 37.42 to 55.95, 37.82; with the 0,0 fallback it surrounds 0,0.
        searchBounds = new BoundingBox(
                new Point(userLatitude - 0.2, userLongitude - 0.2),
                new Point(userLatitude + 0.2, userLongitude + 0.2));

        // A true flag gives zoom 17; the zone center and the fallbacks give zoom 14.
        moveCamera(LocationProvider.createLocation(userLatitude, userLongitude), userHasOwnLocation);
        addDeliveryZones(deliveryZones);

        suggestList.setOnItemClickListener(this::onSuggestItemClick);

        addressInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // clearSuggestions detaches the adapter. The next edit reattaches it and empties
                // the list, so stale entries are not shown.
                if (suggestList.getAdapter() == null) {
                    suggestions.clear();
                    suggestList.setAdapter(suggestAdapter);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every change to the text sends a suggest request, including the setText calls
                // made in selectSuggestion, onMapTap and onSearchResponse.
                requestSuggest(s.toString());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
        MapKitFactory.getInstance().onStart();
        // This restores the flag cleared in onStop, so a restarted fragment handles map callbacks
        // again.
        mapReady = true;
        Logger.debug(TAG, "MapView started");
    }

    @Override
    public void onStop() {
        mapView.onStop();
        MapKitFactory.getInstance().onStop();
        // The pin is removed while mapReady still lets removeChosenPlacemark reach the map;
        // onResume adds it again from selectedAddress.
        removeChosenPlacemark();
        // Any search response or tap arriving after this point is ignored until onStart runs.
        mapReady = false;
        Logger.debug(TAG, "MapView stopped");
        super.onStop();
    }

    /**
     * Calculates the center coordinates of the delivery zones by averaging their coordinates.
     *
     * @param deliveryZones List of DeliveryZoneDto containing zone coordinates.
     * @return The center Location, or null if no valid coordinates are found.
     */
    private Location calculateZoneCenter(List<DeliveryZoneDto> deliveryZones) {
        // The center is the plain mean of every vertex across all polygons, not an area centroid.
        // For example, vertices (55,37), (55,39), (57,39) and (57,37) give (56,38).
        double totalLatitude = 0;
        double totalLongitude = 0;
        int pointCount = 0;

        if (deliveryZones == null || deliveryZones.isEmpty()) {
            return null;
        }

        for (var zone : deliveryZones) {
            List<List<LatLng>> coordinatesList = zone.getPolygons();
            if (coordinatesList == null || coordinatesList.isEmpty()) {
                continue;
            }

            for (List<LatLng> coordinates : coordinatesList) {
                for (LatLng point : coordinates) {
                    totalLatitude += point.latitude;
                    totalLongitude += point.longitude;
                    pointCount++;
                }
            }
        }

        // A list whose zones all lack polygons, or have only empty rings, yields null.
        if (pointCount == 0) {
            return null;
        }

        double centerLatitude = totalLatitude / pointCount;
        double centerLongitude = totalLongitude / pointCount;
        Logger.debug(TAG, "Zone center calculated: " + centerLatitude + ", " + centerLongitude);

        return LocationProvider.createLocation(centerLatitude, centerLongitude);
    }

    /**
     * Moves the map camera to the specified location with appropriate zoom level.
     *
     * @param newLoc   The target Location to center the camera on.
     * @param userLoc  Whether the location is user-specific (determines zoom level).
     */
    private void moveCamera(Location newLoc, boolean userLoc) {
        // A latitude or longitude of exactly 0 counts as missing, so the 0,0 fallbacks leave the
        // camera where it is.
        if (newLoc == null || newLoc.getLatitude() == 0 || newLoc.getLongitude() == 0 || !mapReady) {
            Logger.debug(TAG, "Skipping moveCamera: invalid location or map not initialized");
            return;
        }

        // Zoom 17 is used for a chosen or user point and zoom 14 for an overview such as the zone
        // center.
        int zoom = userLoc ? 17 : 14;
        mapView.getMap().move(
                new CameraPosition(new Point(newLoc.getLatitude(), newLoc.getLongitude()), zoom, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 1.0f), null);
        Logger.debug(TAG, "Camera moved to: " + newLoc.getLatitude() + ", " + newLoc.getLongitude() + ", zoom: " + zoom);
    }

    @Override
    public void onMapTap(Map map, Point point) {
        if (!mapReady) {
            Logger.debug(TAG, "Skipping onMapTap: map not initialized");
            return;
        }
        // A plain tap on empty map drops the whole selection: it hides the suggestions, removes
        // the highlight and the pin, and disables the button. Clearing the text also fires the
        // TextWatcher.
        suggestList.setVisibility(View.GONE);
        mapView.getMap().deselectGeoObject();
        addressInput.setText("");
        proceedButton.setEnabled(false);
        selectedAddress = null; // Clear address on map tap
        removeChosenPlacemark();
        Logger.debug(TAG, "Map tapped, address and placemark cleared");
    }

    @Override
    public void onMapLongTap(Map map, Point point) {
    }

    @Override
    public boolean onObjectTap(GeoObjectTapEvent geoObjectTapEvent) {
        if (!mapReady || getContext() == null) {
            Logger.error(TAG, "Skipping onObjectTap: map not initialized or context null");
            return false;
        }

        // Only the first geometry of the tapped object is used. If it has no point, the tap is
        // declined by returning false.
        final Point point = ((Geometry) geoObjectTapEvent.getGeoObject().getGeometry().get(0)).getPoint();
        if (point == null) {
            return false;
        }

        final GeoObjectSelectionMetadata metadata = geoObjectTapEvent.getGeoObject()
                .getMetadataContainer().getItem(GeoObjectSelectionMetadata.class);
        mapView.getMap().selectGeoObject(metadata);

        // Until the reverse-geocoding response arrives, the address holds only coordinates.
        selectedAddress = AddressModel.fromCoordinates(point.getLatitude(), point.getLongitude());
        selectedAddress.latitude = point.getLatitude();
        selectedAddress.longitude = point.getLongitude();

        // Remove old placemark and create a new one
        removeChosenPlacemark();
        try {
            chosenPlacemark = placemarksCollection.addPlacemark(point);
            chosenPlacemark.setIcon(ImageProvider.fromResource(getContext(), R.drawable.ic_pin_new));
            chosenPlacemark.setOpacity(1);
            Logger.debug(TAG, "Placemark added at: " + point.getLatitude() + ", " + point.getLongitude());
        } catch (Exception e) {
            Logger.error(TAG, "Error adding placemark: " + e.getMessage());
        }
        // This runs before the search result, so the label reflects the coordinate-only address
        // until onSearchResponse updates it.
        updateProceedControls();

        // False marks the search as coming from a tap. onSearchResponse then keeps the pin placed
        // here and does not clear the address when nothing is found.
        awaitingSearch = false;
        // This reverse-geocodes the tapped point at zoom 18; the response arrives in
        // onSearchResponse.
        searchSession = searchManager.submit(point, 18, new SearchOptions(), this);
        moveCamera(LocationProvider.createLocation(point.getLatitude(), point.getLongitude()), true);
        // Returning true reports the tap as handled.
        return true;
    }

    private void proceedToEdit() {
        if (getView() == null || getActivity() == null) {
            return;
        }

        // The toast covers both no selection and a selection without valid coordinates.
        if (selectedAddress == null || !selectedAddress.hasValidCoordinates()) {
            ToastUtils.showLongToast(getContext(), getString(R.string.didnt_provide_address));
            Logger.debug(TAG, "No address selected for editing");
            return;
        }

        // When editing an existing address, a new model combines its id with the newly chosen
        // location.
        AddressModel updatedAddress = initialAddress == null
                ? selectedAddress
                : new AddressModel(initialAddress.getId(), selectedAddress);
        getAddressActivity().showAddressFragment(updatedAddress);
        Logger.debug(TAG, "Proceeding to edit address: " + updatedAddress);
    }

    private void onProceedClick(View view) {
        proceedToEdit();
    }

    private void selectSuggestion(int suggestionIndex) {
        // True marks the search as coming from a suggestion, so onSearchResponse places the pin or
        // clears the address on an empty result.
        awaitingSearch = true;
        // The suggestion text is read before clearSuggestions empties the list. The search is
        // limited to the currently visible map region.
        searchSession = searchManager.submit(suggestions.get(suggestionIndex),
                VisibleRegionUtils.toPolygon(mapView.getMap().getVisibleRegion()),
                new SearchOptions(), this);
        // setText fires the TextWatcher, which sends another suggest request for the chosen text.
        addressInput.setText(suggestions.get(suggestionIndex));
        clearSuggestions();
    }

    private void onSuggestItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectSuggestion(position);
    }

    private static final String SAVED_STATE_ADDRESS = "SAVED_STATE_ADDRESS";

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The value may be null; onCreate restores it as is.
        outState.putParcelable(SAVED_STATE_ADDRESS, selectedAddress);
        Logger.verbose(TAG, "Address saved: " + selectedAddress);
    }

    @Override
    public void onResponse(SuggestResponse suggestResponse) {
        suggestions.clear();
        // At most five items are kept; for example, a response with 8 items shows the first 5.
        for (int i = 0; i < Math.min(5, suggestResponse.getItems().size()); i++) {
            suggestions.add(suggestResponse.getItems().get(i).getDisplayText());
        }
        suggestAdapter.notifyDataSetChanged();
        suggestList.setVisibility(View.VISIBLE);
        Logger.debug(TAG, "Suggest response received, items: " + suggestions.size());
    }

    private void requestSuggest(String query) {
        if (!mapReady) {
            Logger.debug(TAG, "Skipping requestSuggest: map not initialized");
            return;
        }
        // The list stays hidden until onResponse makes it visible again.
        suggestList.setVisibility(View.INVISIBLE);
        // Only GEO suggestions are requested, bounded by searchBounds, which is fixed at view
        // creation rather than following the camera.
        suggestSession.suggest(query, searchBounds, new SuggestOptions().setSuggestTypes(SuggestType.GEO.value), this);
        Logger.debug(TAG, "Requested suggestions for query: " + query);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any suggestions left over from before the pause are dropped.
        clearSuggestions();

        // Rebuilds the pin and camera from selectedAddress after a restart or a restore from saved
        // state, since onStop removed the pin.
        if (selectedAddress != null && selectedAddress.hasValidCoordinates() && mapView.getMap() != null && mapReady) {
            Point selectedPoint = new Point(selectedAddress.latitude, selectedAddress.longitude);
            chosenPoint = selectedPoint;
            // Remove old placemark and create a new one
            removeChosenPlacemark();
            try {
                chosenPlacemark = placemarksCollection.addPlacemark(selectedPoint);
                chosenPlacemark.setIcon(ImageProvider.fromResource(getContext(), R.drawable.ic_pin_new));
                chosenPlacemark.setOpacity(1);
                Logger.debug(TAG, "Placemark restored at: " + selectedPoint.getLatitude() + ", " + selectedPoint.getLongitude());
            } catch (Exception e) {
                Logger.error(TAG, "Error restoring placemark: " + e.getMessage());
            }
            moveCamera(LocationProvider.createLocation(selectedPoint.getLatitude(), selectedPoint.getLongitude()), true);
            updateProceedControls();
        } else {
            Logger.debug(TAG, "Skipping placemark restoration: selectedAddress=" + selectedAddress + ", mapInitialized=" + mapReady);
            // When nothing valid is selected, any leftover pin reference is dropped.
            removeChosenPlacemark();
        }
    }

    private void clearSuggestions() {
        suggestions.clear();
        // Detaching the adapter makes beforeTextChanged reattach it and reset the list on the next
        // edit.
        suggestList.setAdapter(null);
        suggestList.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onError(com.yandex.runtime.Error error) {
        showError(error);
    }

    @Override
    public void onSearchError(com.yandex.runtime.Error error) {
        showError(error);
    }

    private void removeChosenPlacemark() {
        // When the map is not ready, only the reference is dropped and the collection is not
        // touched.
        if (chosenPlacemark == null || !mapReady || mapView.getMap() == null) {
            Logger.debug(TAG, "Skipping placemark removal: chosenPlacemark=" + chosenPlacemark + ", mapInitialized=" + mapReady);
            chosenPlacemark = null;
            return;
        }

        try {
            placemarksCollection.remove(chosenPlacemark);
            Logger.debug(TAG, "Placemark removed successfully");
        } catch (Exception e) {
            Logger.error(TAG, "Error removing placemark: " + e.getMessage());
        } finally {
            // The finally block clears the reference even when removal throws, so a later call
            // does not try to remove the same object again.
            chosenPlacemark = null;
        }
    }

    @Override
    public void onSearchResponse(Response response) {
        if (!mapReady) {
            Logger.debug(TAG, "Skipping onSearchResponse: map not initialized");
            return;
        }

        // Only the first result is used, for both tap searches and suggestion searches.
        if (response.getCollection().getChildren().size() > 0) {
            ToponymObjectMetadata metadata = response.getCollection().getChildren().get(0).getObj()
                    .getMetadataContainer().getItem(ToponymObjectMetadata.class);
            if (metadata != null && metadata.getAddress() != null) {
                List<Address.Component> components = metadata.getAddress().getComponents();
                // The text comes from the address components, and the coordinates come from the
                // result's own point. For a tap this replaces the tapped point with the geocoded
                // one.
                selectedAddress = new AddressModel(DateFormatter.fromAddressComponents(components));
                selectedAddress.latitude = response.getCollection().getChildren().get(0)
                        .getObj().getGeometry().get(0).getPoint().getLatitude();
                selectedAddress.longitude = response.getCollection().getChildren().get(0)
                        .getObj().getGeometry().get(0).getPoint().getLongitude();

                addressInput.setText(selectedAddress.fullAddress);
                if (awaitingSearch || !awaitingSearch) {
                    moveCamera(LocationProvider.createLocation(selectedAddress.latitude, selectedAddress.longitude), true);
                    Logger.debug(TAG, "Camera moved for valid address: " + selectedAddress.fullAddress);
                }

                // Only a suggestion search needs a new pin here, because onObjectTap has already
                // placed one for a tap.
                if (awaitingSearch) {
                    removeChosenPlacemark();
                    try {
                        chosenPlacemark = placemarksCollection.addPlacemark(
                                new Point(selectedAddress.latitude, selectedAddress.longitude));
                        chosenPlacemark.setIcon(ImageProvider.fromResource(getContext(), R.drawable.ic_pin_new));
                        chosenPlacemark.setOpacity(1);
                        Logger.debug(TAG, "Placemark added for suggestion at: " + selectedAddress.latitude + ", " + selectedAddress.longitude);
                    } catch (Exception e) {
                        Logger.error(TAG, "Error adding placemark for suggestion: " + e.getMessage());
                    }
                }

                clearSuggestions();
                updateProceedControls();
                Logger.debug(TAG, "Search response processed, address updated: " + selectedAddress.fullAddress);
            } else {
                Logger.debug(TAG, "No valid address found in search response");
                // Only a suggestion search clears the input and the selection. A tap keeps its
                // coordinate-only address.
                if (awaitingSearch) {
                    addressInput.setText("");
                    selectedAddress = null;
                    updateProceedControls();
                }
            }
        } else {
            Logger.debug(TAG, "Search response empty");
            if (awaitingSearch) {
                addressInput.setText("");
                selectedAddress = null;
                updateProceedControls();
            }
        }

        // This is reached only when the map is ready; a response ignored by the early return
        // leaves the flag unchanged.
        awaitingSearch = false;
    }

    /**
     * Updates the proceed button state and label based on the selected address.
     */
    private void updateProceedControls() {
        if (getView() == null || getActivity() == null) {
            return;
        }

        // The checks run in this order: no coordinates, outside every delivery zone, then missing
        // text or house number. For example, a point outside all zones that also lacks a house
        // number shows the zone error.
        boolean canProceed = false;
        int labelId;
        if (selectedAddress == null || !selectedAddress.hasValidCoordinates()) {
            labelId = R.string.address_title_selectBuilding;
        } else if (deliveryZones != null && !deliveryZones.isEmpty() &&
                DeliveryZoneDto.findZone(selectedAddress.toLatLng(), deliveryZones) == null) {
            labelId = R.string.delivery_zone_error;
        } else if (selectedAddress.isFullAddressEmpty() || selectedAddress.isHouseNumberMissing()) {
            labelId = R.string.address_label_proceedBadAddress;
        } else {
            labelId = R.string.proceed;
            canProceed = true;
        }
        // A null action removes the activity's submit action whenever proceeding is not allowed.
        getAddressActivity().setSubmitAction(canProceed ? () -> proceedToEdit() : null);
        proceedButton.setText(labelId);
        proceedButton.setEnabled(canProceed);
        Logger.debug(TAG, "Proceed controls updated: canProceed=" + canProceed);
    }

    /**
     * Displays an error message based on the error type.
     *
     * @param error The Error object from the search or suggest operation.
     */
    private void showError(com.yandex.runtime.Error error) {
        // getString and getContext need an attached fragment, so errors arriving after detachment
        // are dropped.
        if (!isAdded()) return;
        String errorMessage = getString(R.string.unknown_error_message);
        // RemoteError and NetworkError get their own messages; any other error type keeps the
        // unknown-error text.
        if (error instanceof RemoteError) {
            errorMessage = getString(R.string.remote_error_message);
        } else if (error instanceof NetworkError) {
            errorMessage = getString(R.string.network_error_message);
        }
        ToastUtils.showLongToast(getContext(), errorMessage);
        Logger.error(TAG, "Error: " + errorMessage);
    }
}
